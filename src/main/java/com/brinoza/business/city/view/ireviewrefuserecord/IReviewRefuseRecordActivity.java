/*
 * Sets the inherited mFragment to a ReviewFragment created with no arguments; no intent extras are
 * read.
 */
package com.brinoza.business.city.view.ireviewrefuserecord;

import app.modules.common.base.activity.BaseActivity;
import app.review.ui2.ReviewFragment;

public class IReviewRefuseRecordActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = ReviewFragment.newInstance();
    }
}
