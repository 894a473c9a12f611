package com.brinoza.business.city.view.commissionchoose;

import app.project.ui2.ProjectSelectFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CommissionChooseActivity extends BaseFragmentActivity {
    
    @Override
    public void onBusinessCreate() {
        // All three strings go over in this order, and each is null when absent. currentDate stays
        // a string and is not parsed here.
        mFragment = ProjectSelectFragment.newInstance(
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("currentDate"),
                getIntent().getStringExtra("agentId"));
    }
}
