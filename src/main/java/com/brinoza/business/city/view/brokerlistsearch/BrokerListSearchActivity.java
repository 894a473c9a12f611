/*
 * Builds a CustomerFragment from the nationalLogo extra, read here as a String.
 */
package com.brinoza.business.city.view.brokerlistsearch;

import g.i.a.b.q.customer.CustomerFragment;
import app.modules.common.base.activity.BaseActivity;

public class BrokerListSearchActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // getStringExtra yields null when the launching Intent carries no such extra.
        mFragment = CustomerFragment.newInstance(getIntent().getStringExtra("nationalLogo"));
    }
}
