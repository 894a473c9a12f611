package com.brinoza.business.city.view.customeradd;

import app.customer.edit.CustomerEditFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CustomerAddActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // customerId is null when absent. CustomerManageActivity reads the same key.
        mFragment = CustomerEditFragment.newInstance(getIntent().getStringExtra("customerId"));
    }
}
