/*
 * Hosts a feedback fragment created from the intent's "data" parcelable extra, which is null when
 * the intent carries none.
 */
package com.brinoza.business.city.view.usefulexpressionsedit;

import app.feedback.ui.FeedbackFragment;
import app.modules.common.base.activity.BaseActivity;

public class UsefulExpressionsEditActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = FeedbackFragment.newInstance(getIntent().getParcelableExtra("data"));
    }

}
