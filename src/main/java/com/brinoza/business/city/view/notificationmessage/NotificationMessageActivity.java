package com.brinoza.business.city.view.notificationmessage;

import com.app.common.ui.base.BaseActivity;
import notice.NoticeFragment;

public class NotificationMessageActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Hosts NoticeFragment and reads no intent extras.
        mFragment = NoticeFragment.newInstance();
    }
}
