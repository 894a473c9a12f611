package com.brinoza.business.city.view.brokerlistsearch;

import g.i.a.b.q.customer.CustomerFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class BrokerListSearchActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // nationalLogo is read as a String here, so a missing extra passes null.
        mFragment = CustomerFragment.newInstance(getIntent().getStringExtra("nationalLogo"));
    }
}
