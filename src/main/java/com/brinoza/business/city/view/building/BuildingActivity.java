/*
 * Builds a ProjectFragment from the projectId and url String extras, each of which is null when
 * the caller omits it.
 */
package com.brinoza.business.city.view.building;

import app.project.detail2.ProjectFragment;
import app.modules.common.base.activity.BaseActivity;

public class BuildingActivity extends BaseActivity {
    
    @Override
    public void onBusinessCreate() {
        mFragment = ProjectFragment.newInstance(
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("url"));
    }
}
