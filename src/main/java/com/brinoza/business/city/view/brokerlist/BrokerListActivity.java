/*
 * Builds a BrokerListFragment from four Intent extras, passed in the order its factory expects.
 */
package com.brinoza.business.city.view.brokerlist;

import app.broker.list.BrokerListFragment;
import app.modules.common.base.activity.BaseActivity;

public class BrokerListActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Both flags default to false when missing, and the indentity and id keys must match the
        // caller's spelling exactly or null is passed.
        mFragment = BrokerListFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", false),
                getIntent().getBooleanExtra("isInputId", false),
                getIntent().getStringExtra("indentity"),
                getIntent().getStringExtra("id"));
    }
}
