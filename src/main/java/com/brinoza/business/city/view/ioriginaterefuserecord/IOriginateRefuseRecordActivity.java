package com.brinoza.business.city.view.ioriginaterefuserecord;

import com.app.common.ui.base.BaseActivity;
import app.notification.tabs.NotificationTabsFragment;

public class IOriginateRefuseRecordActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // isNotification is false when the launching intent omits it.
        mFragment = NotificationTabsFragment.newInstance(getIntent().getBooleanExtra("isNotification", false));
    }
}
