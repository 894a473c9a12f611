/*
 * Builds a StartReportFragment from eight intent extras: project id, project name and rule id
 * strings, a parcelable list, then two latitude and longitude pairs.
 */
package com.brinoza.business.city.view.projectdetailsmore;

import app.report.start.StartReportFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectDetailsMoreActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// Argument order must match newInstance; each absent coordinate falls back to 0, so a
		// missing location reaches the fragment as 0,0.
		mFragment = StartReportFragment.newInstance(
				getIntent().getStringExtra("projectId"),
				getIntent().getStringExtra("projectName"),
				getIntent().getStringExtra("ruleId"),
				getIntent().getParcelableArrayListExtra("list"),
				getIntent().getDoubleExtra("latitude", 0),
				getIntent().getDoubleExtra("longitude", 0),
				getIntent().getDoubleExtra("saleLatitude", 0),
				getIntent().getDoubleExtra("saleLongitude", 0));
	}

}
