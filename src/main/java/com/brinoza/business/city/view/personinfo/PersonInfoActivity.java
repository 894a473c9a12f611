/*
 * Sets the inherited mFragment field to a new ProfileFragment, taking no intent extras, in
 * onBusinessCreate.
 */
package com.brinoza.business.city.view.personinfo;

import app.profile.ui.ProfileFragment;
import app.modules.common.base.activity.BaseActivity;

public class PersonInfoActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProfileFragment.newInstance();
	}

}
