/*
 * Assigns a ListFragment from its parameterless factory in onBusinessCreate, leaving the Intent's
 * extras unread.
 */
package com.brinoza.business.city.view.devicelist;

import app.project.list3.ListFragment;
import app.modules.common.base.activity.BaseActivity;

public class DeviceListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = ListFragment.newInstance();
    }
}
