/*
 * Passes the intent's projectId string extra to the app.envelope.address ProjectFragment and keeps
 * it in mFragment; absent gives null.
 */
package com.brinoza.business.city.view.projectownerdetails;

import app.envelope.address.ProjectFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectOwnerDetailsActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectFragment.newInstance(getIntent().getStringExtra("projectId"));
	}

}
