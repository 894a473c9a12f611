/*
 * Builds a CityListFragment from the city String extra, which is null if the launching Intent
 * omitted it.
 */
package com.brinoza.business.city.view.citylist;

import app.city.list.CityListFragment;
import app.modules.common.base.activity.BaseActivity;

public class CityListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = CityListFragment.newInstance(
                getIntent().getStringExtra("city"));
    }
}
