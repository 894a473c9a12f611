/*
 * Passes the intent's projectId string extra to GalleryFragment.newInstance and stores the result
 * in mFragment; a missing extra arrives as null.
 */
package com.brinoza.business.city.view.projectalbum;

import g.i.a.b.q.gallery.GalleryFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectAlbumActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = GalleryFragment.newInstance(getIntent().getStringExtra("projectId"));
	}

}
