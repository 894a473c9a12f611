package com.brinoza.business.city.view.housetypedetails;

import app.clockin.detail.ClockInDetailFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class HouseTypeDetailsActivity extends BaseFragmentActivity {
    
    
    @Override
    public void onBusinessCreate() {
        // The id extra is forwarded unchanged, and it is null when the caller omits it.
        mFragment = ClockInDetailFragment.newInstance(getIntent().getStringExtra("id"));
    }
}
