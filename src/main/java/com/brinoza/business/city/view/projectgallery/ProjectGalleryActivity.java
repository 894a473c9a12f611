/*
 * Builds an app.gallery GalleryFragment from a starting index, which defaults to 0 when absent,
 * and the intent's parcelable list.
 */
package com.brinoza.business.city.view.projectgallery;

import app.gallery.GalleryFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectGalleryActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = GalleryFragment.newInstance(
				getIntent().getIntExtra("index", 0),
				getIntent().getParcelableArrayListExtra("list"));
	}

}
