/*
 * Puts a FeedbackFragment from its parameterless factory into mFragment in onBusinessCreate,
 * without Intent extras.
 */
package com.brinoza.business.city.view.feedback;

import feedback.ui.FeedbackFragment;
import app.modules.common.base.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = FeedbackFragment.newInstance();
    }
}
