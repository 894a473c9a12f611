/*
 * Builds an app.share.ui ShareFragment from the shareType extra, defaulting to 0, and the
 * parcelable projectShareUtils extra from the intent.
 */
package com.brinoza.business.city.view.projectposter;

import app.share.ui.ShareFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectPosterActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ShareFragment.newInstance(getIntent().getIntExtra("shareType", 0), getIntent().getParcelableExtra("projectShareUtils"));
	}

}
