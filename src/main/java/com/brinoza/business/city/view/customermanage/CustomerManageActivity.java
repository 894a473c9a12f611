/*
 * Builds a CustomerDetailFragment from the customerId String extra and the changePosition flag,
 * which defaults to false when absent.
 */
package com.brinoza.business.city.view.customermanage;

import app.customer.detail.CustomerDetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerManageActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = CustomerDetailFragment.newInstance(getIntent().getStringExtra("customerId"),getIntent().getBooleanExtra("changePosition",false));
    }
}
