package com.brinoza.business.city.view.citylist;

import app.city.list.CityListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CityListActivity extends BaseFragmentActivity {

    @Override
    public void onBusinessCreate() {
        // The "city" extra is forwarded as it is, or as null when the caller omits it.
        mFragment = CityListFragment.newInstance(
                getIntent().getStringExtra("city"));
    }
}
