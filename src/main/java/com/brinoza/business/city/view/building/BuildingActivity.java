package com.brinoza.business.city.view.building;

import app.project.detail2.ProjectFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class BuildingActivity extends BaseFragmentActivity {
    
    @Override
    public void onBusinessCreate() {
        // A missing projectId or url arrives in the fragment as null, not as an empty string.
        mFragment = ProjectFragment.newInstance(
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("url"));
    }
}
