/*
 * Supplies the screen's content by assigning a new ContactPickFragment, built with no arguments,
 * to the inherited mFragment field.
 */
package com.brinoza.business.city.view.importcustomer;

import app.modules.common.base.activity.BaseActivity;
import app.contactpick.ContactPickFragment;

public class ImportCustomerActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = ContactPickFragment.newInstance();
    }
}
