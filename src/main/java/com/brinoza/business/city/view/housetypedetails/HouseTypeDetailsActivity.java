/*
 * Builds a ClockInDetailFragment for the id String extra read in onBusinessCreate, which is null
 * if the caller set none.
 */
package com.brinoza.business.city.view.housetypedetails;

import app.clockin.detail.ClockInDetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class HouseTypeDetailsActivity extends BaseActivity {
    
    
    @Override
    public void onBusinessCreate() {
        mFragment = ClockInDetailFragment.newInstance(getIntent().getStringExtra("id"));
    }
}
