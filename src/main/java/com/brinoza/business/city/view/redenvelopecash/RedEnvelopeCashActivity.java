/*
 * Sets mFragment to an app.record RecordListFragment with no arguments, and overrides isDark to
 * return true.
 */
package com.brinoza.business.city.view.redenvelopecash;

import app.record.RecordListFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeCashActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = RecordListFragment.newInstance();
	}

	@Override
	public boolean isDark() {
		return true;
	}

}
