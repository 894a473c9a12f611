/*
 * Sets the inherited mFragment field to a new PhoneFragment, taking no intent extras, in
 * onBusinessCreate.
 */
package com.brinoza.business.city.view.phone;

import g.i.a.b.q.bindphone.PhoneFragment;
import app.modules.common.base.activity.BaseActivity;

public class PhoneActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = PhoneFragment.newInstance();
	}

}
