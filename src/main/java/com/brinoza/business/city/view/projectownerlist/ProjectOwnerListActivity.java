/*
 * Builds the app.project.ui3 ProjectListFragment with the intent's isSelect flag, which defaults
 * to false when the extra is absent.
 */
package com.brinoza.business.city.view.projectownerlist;

import app.project.ui3.ProjectListFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectOwnerListActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectListFragment.newInstance(getIntent().getBooleanExtra("isSelect", false));
	}

}
