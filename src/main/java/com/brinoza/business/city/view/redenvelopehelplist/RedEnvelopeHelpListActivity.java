/*
 * Passes the intent's redEnvelopeId string extra to the app.redenvelope.detail RecordListFragment
 * and keeps it in mFragment; absent gives null.
 */
package com.brinoza.business.city.view.redenvelopehelplist;

import app.redenvelope.detail.RecordListFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeHelpListActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = RecordListFragment.newInstance(getIntent().getStringExtra("redEnvelopeId"));
	}

}
