/*
 * Hosts a FeedFragment from the type and gson extras; type defaults to 1 rather than 0, and gson
 * defaults to false.
 */
package com.brinoza.business.city.view.notificationlist;

import app.modules.common.base.activity.BaseActivity;
import app.feed.list.FeedFragment;

public class NotificationListActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = FeedFragment.newInstance(getIntent().getIntExtra("type", 1), getIntent().getBooleanExtra("gson", false));
    }
}
