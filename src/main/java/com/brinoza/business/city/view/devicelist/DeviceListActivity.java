package com.brinoza.business.city.view.devicelist;

import app.module.business.city.fragment.devicelist.DeviceListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class DeviceListActivity extends BaseFragmentActivity {

    @Override
    public void onBusinessCreate() {
        // The factory takes no arguments, so the Intent's extras play no part.
        mFragment = DeviceListFragment.newInstance();
    }
}
