/*
 * Sets the inherited mFragment field to a ProjectListFragment from app.project.list, created with
 * no arguments or intent extras.
 */
package com.brinoza.business.city.view.projectcollectlist;

import app.project.list.ProjectListFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectCollectListActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectListFragment.newInstance();
	}

}
