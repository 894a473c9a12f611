package com.brinoza.business.city.view.projectdetailsredhint;

import app.result.ResultFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectDetailsRedHintActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// The confirm button answers RESULT_OK to the detail page's request 121.
		mFragment = ResultFragment.newInstance();
	}

}
