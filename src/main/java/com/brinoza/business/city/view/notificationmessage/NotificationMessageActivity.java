/*
 * Sets the inherited mFragment to a NoticeFragment built with no arguments; no intent extras are
 * read.
 */
package com.brinoza.business.city.view.notificationmessage;

import app.modules.common.base.activity.BaseActivity;
import notice.NoticeFragment;

public class NotificationMessageActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = NoticeFragment.newInstance();
    }
}
