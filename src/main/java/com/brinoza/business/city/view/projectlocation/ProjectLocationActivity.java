package com.brinoza.business.city.view.projectlocation;

import app.map.MapFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectLocationActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// Callers pass the point to show and the nearby category tab to start on; missing ones are 0.
		mFragment = MapFragment.newInstance(getIntent().getDoubleExtra("latitude", 0),
				getIntent().getDoubleExtra("longitude", 0), getIntent().getIntExtra("index", 0));
	}

}
