/*
 * Builds a ProjectSelectFragment from three String extras read in onBusinessCreate.
 */
package com.brinoza.business.city.view.commissionchoose;

import app.project.ui2.ProjectSelectFragment;
import app.modules.common.base.activity.BaseActivity;

public class CommissionChooseActivity extends BaseActivity {
    
    @Override
    public void onBusinessCreate() {
        // projectId, currentDate and agentId are passed in that order, and any key the caller
        // omits arrives as null.
        mFragment = ProjectSelectFragment.newInstance(
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("currentDate"),
                getIntent().getStringExtra("agentId"));
    }
}
