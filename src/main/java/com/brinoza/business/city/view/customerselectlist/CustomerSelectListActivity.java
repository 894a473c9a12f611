package com.brinoza.business.city.view.customerselectlist;

import app.contacts.CustomerManageFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CustomerSelectListActivity extends BaseFragmentActivity {

    @Override
    public void onBusinessCreate() {
        // Missing extras mean isSingle is true and broker is false.
        mFragment = CustomerManageFragment.newInstance(
                getIntent().getBooleanExtra("isSingle", true),
                getIntent().getBooleanExtra("broker", false));
    }
}
