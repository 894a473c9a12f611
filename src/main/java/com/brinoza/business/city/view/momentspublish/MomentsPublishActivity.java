/*
 * Hosts a FeedbackFragment created with no arguments and, like LaunchActivity, answers true to the
 * base class's isDark query.
 */
package com.brinoza.business.city.view.momentspublish;

import app.modules.common.base.activity.BaseActivity;
import feedback.ui2.FeedbackFragment;

public class MomentsPublishActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = FeedbackFragment.newInstance();
    }

    @Override
    public boolean isDark() {
        return true;
    }

}
