/*
 * Hosts the PritaRia fragment, passing the "nationalLogo" boolean extra (false when it is absent)
 * and the "id" string extra.
 */
package com.brinoza.business.city.view.storedetails;

import app.pritaria.PritaRiaFragment;
import app.modules.common.base.activity.BaseActivity;

public class StoreDetailsActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = PritaRiaFragment.newInstance(getIntent().getBooleanExtra("nationalLogo", false),
                getIntent().getStringExtra("id"));
    }

}
