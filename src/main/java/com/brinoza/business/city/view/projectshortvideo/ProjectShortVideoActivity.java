/*
 * Builds an app.share.ui2 ShareFragment from the shareType extra, defaulting to 0, and the
 * parcelable projectShareUtils extra.
 */
package com.brinoza.business.city.view.projectshortvideo;

import app.share.ui2.ShareFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectShortVideoActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ShareFragment.newInstance(
				getIntent().getIntExtra("shareType", 0),
				getIntent().getParcelableExtra("projectShareUtils"));
	}

}
