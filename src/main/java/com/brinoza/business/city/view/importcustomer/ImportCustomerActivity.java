package com.brinoza.business.city.view.importcustomer;

import com.app.common.ui.base.BaseActivity;
import app.contactpick.ContactPickFragment;

public class ImportCustomerActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Hosts ContactPickFragment and reads no intent extras.
        mFragment = ContactPickFragment.newInstance();
    }
}
