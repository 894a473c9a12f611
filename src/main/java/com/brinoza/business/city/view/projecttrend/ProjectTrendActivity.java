package com.brinoza.business.city.view.projecttrend;

import app.project.detail4.ProjectDetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectTrendActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// The detail page passes the project whose house price trend is shown.
		mFragment = ProjectDetailFragment.newInstance(getIntent().getStringExtra("projectId"));
	}

}
