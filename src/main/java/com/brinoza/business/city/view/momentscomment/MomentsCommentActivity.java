package com.brinoza.business.city.view.momentscomment;

import com.app.common.ui.base.BaseActivity;
import app.comment.ui.CommentDetailFragment;

public class MomentsCommentActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // id and commentType are each null when absent from the intent.
        mFragment = CommentDetailFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("commentType"));
    }
}
