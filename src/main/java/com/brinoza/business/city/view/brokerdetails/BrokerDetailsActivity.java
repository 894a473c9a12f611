/*
 * Builds a PritaRiaFragment from the nationalLogo flag and the id String extra.
 */
package com.brinoza.business.city.view.brokerdetails;

import app.broker.detail.PritaRiaFragment;
import app.modules.common.base.activity.BaseActivity;

public class BrokerDetailsActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // nationalLogo falls back to false when absent, and id is null if the caller set none.
        mFragment = PritaRiaFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", false),
                getIntent().getStringExtra("id"));
    }
}
