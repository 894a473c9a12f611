/*
 * Passes the intent's projectId string extra to ProjectTabsFragment.newInstance and keeps the
 * result in mFragment; absent extras give null.
 */
package com.brinoza.business.city.view.projectmessage;

import app.project.detail3.ProjectTabsFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectMessageActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectTabsFragment.newInstance(getIntent().getStringExtra("projectId"));
	}

}
