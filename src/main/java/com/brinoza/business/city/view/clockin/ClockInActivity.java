package com.brinoza.business.city.view.clockin;

import app.clockin.ClockInFragment;
import app.modules.common.base.activity.BaseActivity;

public class ClockInActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// The callers pass the store's id, name, picture and address.
		mFragment = ClockInFragment.newInstance(
				getIntent().getStringExtra("storeId"),
				getIntent().getStringExtra("name"),
				getIntent().getStringExtra("url"),
				getIntent().getStringExtra("location"));
	}

}
