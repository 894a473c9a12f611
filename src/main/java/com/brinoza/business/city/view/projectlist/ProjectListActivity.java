/*
 * Builds the project.list ProjectListFragment with the isSelect flag from the intent, which is
 * false when the extra is absent.
 */
package com.brinoza.business.city.view.projectlist;

import project.list.ProjectListFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectListActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectListFragment.newInstance(getIntent().getBooleanExtra("isSelect", false));
	}

}
