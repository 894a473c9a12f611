/*
 * Passes the intent's projectId string extra to ProjectDetailFragment.newInstance and keeps the
 * result in mFragment; a missing extra gives null.
 */
package com.brinoza.business.city.view.projectdetails;

import app.project.detail.ProjectDetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectDetailsActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectDetailFragment.newInstance(getIntent().getStringExtra("projectId"));
	}

}
