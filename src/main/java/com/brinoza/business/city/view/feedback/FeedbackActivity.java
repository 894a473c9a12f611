package com.brinoza.business.city.view.feedback;

import feedback.ui.FeedbackFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class FeedbackActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // The fragment needs no input, and nothing is taken from the Intent.
        mFragment = FeedbackFragment.newInstance();
    }
}
