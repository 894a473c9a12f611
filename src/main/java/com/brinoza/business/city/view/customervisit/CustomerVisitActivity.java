/*
 * Builds a ReportFragment from three String extras read in onBusinessCreate.
 */
package com.brinoza.business.city.view.customervisit;

import app.visit.report.ReportFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerVisitActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Arguments go in the order progressId, customerName, projectName, and any the caller
        // omits are passed as null.
        mFragment = ReportFragment.newInstance(
                getIntent().getStringExtra("progressId"),
                getIntent().getStringExtra("customerName"),
                getIntent().getStringExtra("projectName")
        );
    }
}
