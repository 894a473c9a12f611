package com.brinoza.business.city.view.customerlist;

import app.customer.list.CustomerListFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerListActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // The tab to open and the filters the caller passes; a missing position opens the first tab.
        mFragment = CustomerListFragment.newInstance(
                getIntent().getIntExtra("position", 0),
                getIntent().getStringExtra("type"),
                getIntent().getStringExtra("start"),
                getIntent().getStringExtra("end"),
                getIntent().getStringExtra("indentity"),
                getIntent().getStringExtra("id"));
    }
}
