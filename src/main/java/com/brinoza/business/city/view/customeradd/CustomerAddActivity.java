/*
 * Builds a CustomerEditFragment for the customerId String extra, and that argument is null when
 * the Intent carries no such key.
 */
package com.brinoza.business.city.view.customeradd;

import app.customer.edit.CustomerEditFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerAddActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = CustomerEditFragment.newInstance(getIntent().getStringExtra("customerId"));
    }
}
