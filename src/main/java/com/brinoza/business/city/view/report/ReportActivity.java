package com.brinoza.business.city.view.report;

import app.customer.ui2.CustomerFragment;
import app.modules.common.base.activity.BaseActivity;

public class ReportActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // The customer and the project come from the caller; any missing one arrives as null.
        mFragment = CustomerFragment.newInstance(
                getIntent().getStringExtra("name"),
                getIntent().getStringExtra("phone"),
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("projectName"),
                getIntent().getStringExtra("ruleId"));
    }
}
