/*
 * Hosts a video fragment, forwarding the "title", "coverUrl" and "videoUrl" string extras in that
 * parameter order to VideoFragment.newInstance.
 */
package com.brinoza.business.city.view.videoplayer;

import app.video.player.VideoFragment;
import app.modules.common.base.activity.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = VideoFragment.newInstance(getIntent().getStringExtra("title"), getIntent().getStringExtra("coverUrl"),
                getIntent().getStringExtra("videoUrl"));
    }

}
