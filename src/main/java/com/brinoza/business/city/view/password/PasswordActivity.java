/*
 * Sets the inherited mFragment field to a new ChangePasswordFragment, built without intent extras,
 * in onBusinessCreate.
 */
package com.brinoza.business.city.view.password;

import app.password.ui.ChangePasswordFragment;
import app.modules.common.base.activity.BaseActivity;

public class PasswordActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ChangePasswordFragment.newInstance();
	}

}
