/*
 * Creates a NotificationTabsFragment as the inherited mFragment, passing along the intent's
 * isNotification flag.
 */
package com.brinoza.business.city.view.ioriginaterefuserecord;

import app.modules.common.base.activity.BaseActivity;
import app.notification.tabs.NotificationTabsFragment;

public class IOriginateRefuseRecordActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // A missing isNotification extra is read as false.
        mFragment = NotificationTabsFragment.newInstance(getIntent().getBooleanExtra("isNotification", false));
    }
}
