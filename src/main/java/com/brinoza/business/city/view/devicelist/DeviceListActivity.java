package com.brinoza.business.city.view.devicelist;

import app.module.business.city.fragment.devicelist.DeviceListFragment;
import app.modules.common.base.activity.BaseActivity;

public class DeviceListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        // The factory takes no arguments, so the Intent's extras play no part.
        mFragment = DeviceListFragment.newInstance();
    }
}
