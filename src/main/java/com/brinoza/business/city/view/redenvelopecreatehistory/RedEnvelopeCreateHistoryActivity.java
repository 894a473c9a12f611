/*
 * Sets the inherited mFragment field to a new RedEnvelopeFragment, built with no intent extras, in
 * onBusinessCreate.
 */
package com.brinoza.business.city.view.redenvelopecreatehistory;

import app.redenvelope.RedEnvelopeFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeCreateHistoryActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = RedEnvelopeFragment.newInstance();
	}

}
