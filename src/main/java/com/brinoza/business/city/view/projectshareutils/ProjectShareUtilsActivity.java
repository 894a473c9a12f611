/*
 * Builds an app.share.v2 ShareFragment from the type extra, a projectId string and the shareList
 * integer list from the intent.
 */
package com.brinoza.business.city.view.projectshareutils;

import app.share.v2.ShareFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectShareUtilsActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// Unlike the other share screens, the type extra falls back to 1, not 0, when the caller
		// leaves it out.
		mFragment = ShareFragment.newInstance(
				getIntent().getIntExtra("type", 1),
				getIntent().getStringExtra("projectId"),
				getIntent().getIntegerArrayListExtra("shareList"));
	}

}
