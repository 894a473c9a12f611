/*
 * Sets the inherited mFragment field to a new RedEnvelopeCreateFragment, built with no intent
 * extras, in onBusinessCreate.
 */
package com.brinoza.business.city.view.redenvelopecreate;

import app.redenvelope.create.RedEnvelopeCreateFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeCreateActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = RedEnvelopeCreateFragment.newInstance();
	}

}
