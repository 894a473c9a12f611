/*
 * Configures a CustomerManageFragment from two boolean Intent extras.
 */
package com.brinoza.business.city.view.customerselectlist;

import app.contacts.CustomerManageFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerSelectListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        // isSingle defaults to true and broker to false, so an Intent with neither extra passes
        // true, then false.
        mFragment = CustomerManageFragment.newInstance(
                getIntent().getBooleanExtra("isSingle", true),
                getIntent().getBooleanExtra("broker", false));
    }
}
