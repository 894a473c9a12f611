package com.brinoza.business.city.view.projectshare;

import app.modules.common.base.activity.BaseActivity;
import app.project.share.ProjectDetailFragment;

public class ProjectShareActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// The callers pass the share-util item under utilsData.
		mFragment = ProjectDetailFragment.newInstance(getIntent().getParcelableExtra("utilsData"));
	}

}
