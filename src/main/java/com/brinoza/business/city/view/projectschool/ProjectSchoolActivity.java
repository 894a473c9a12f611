/*
 * Passes the intent's schoolList parcelable array list to SchoolFragment.newInstance and keeps the
 * result in mFragment; absent gives null.
 */
package com.brinoza.business.city.view.projectschool;

import app.school.ui.SchoolFragment;
import app.modules.common.base.activity.BaseActivity;

public class ProjectSchoolActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = SchoolFragment.newInstance(getIntent().getParcelableArrayListExtra("schoolList"));
	}

}
