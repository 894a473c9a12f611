/*
 * Builds a ReviewRecordFragment from six intent extras and stores it in the inherited mFragment.
 */
package com.brinoza.business.city.view.ireview;

import app.modules.common.base.activity.BaseActivity;
import app.review.ui.ReviewRecordFragment;

public class IReviewActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Absent boolean extras default to false, and absent string extras (type, start, end, id)
        // arrive as null.
        mFragment = ReviewRecordFragment.newInstance(getIntent().getBooleanExtra("inputData", false), getIntent().getStringExtra("type"),
                getIntent().getStringExtra("start"), getIntent().getStringExtra("end"), getIntent().getStringExtra("id"),
                getIntent().getBooleanExtra("isSwitchoverTab", false));
    }
}
