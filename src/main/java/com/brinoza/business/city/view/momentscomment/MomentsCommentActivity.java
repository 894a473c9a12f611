/*
 * Opens a CommentDetailFragment for the id and commentType string extras; either one is null when
 * the intent lacks it.
 */
package com.brinoza.business.city.view.momentscomment;

import app.modules.common.base.activity.BaseActivity;
import app.comment.ui.CommentDetailFragment;

public class MomentsCommentActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = CommentDetailFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("commentType"));
    }
}
