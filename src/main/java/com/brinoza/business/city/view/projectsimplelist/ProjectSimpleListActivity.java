/*
 * Builds the app.project.ui4 ProjectListFragment with the intent's isLocal flag, which defaults to
 * true when the extra is absent.
 */
package com.brinoza.business.city.view.projectsimplelist;

import app.project.ui4.ProjectListFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectSimpleListActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectListFragment.newInstance(getIntent().getBooleanExtra("isLocal", true));
	}

}
