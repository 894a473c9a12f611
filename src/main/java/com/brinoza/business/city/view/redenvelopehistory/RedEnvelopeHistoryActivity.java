/*
 * Sets the inherited mFragment field to a new CityPickerFragment, built with no intent extras, in
 * onBusinessCreate.
 */
package com.brinoza.business.city.view.redenvelopehistory;

import app.city.picker.CityPickerFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeHistoryActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = CityPickerFragment.newInstance();
	}

}
