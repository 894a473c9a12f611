package com.brinoza.business.city.view.customervisit;

import app.visit.report.ReportFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CustomerVisitActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // Three strings go over in order: progressId, customerName, projectName. Any missing one
        // arrives as null.
        mFragment = ReportFragment.newInstance(
                getIntent().getStringExtra("progressId"),
                getIntent().getStringExtra("customerName"),
                getIntent().getStringExtra("projectName")
        );
    }
}
