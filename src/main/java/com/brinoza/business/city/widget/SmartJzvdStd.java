package com.brinoza.business.city.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 控制jzvd组件
 */
public class SmartJzvdStd extends JzvdStd {

    public SmartJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets full volume on mediaInterface after onStatePlaying.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mediaInterface != null) {
            // 打开音量
            mediaInterface.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void onStatePause() {
        // Mutes mediaInterface after onStatePause.
        super.onStatePause();
        if (mediaInterface != null) {
            mediaInterface.setVolume(0, 0);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // screen equal to 1 (fullscreen) gives full volume; any other value mutes.
        if (screen == 1) {
            mediaInterface.setVolume(1.0f, 1.0f);
        } else {
            mediaInterface.setVolume(0, 0);
        }
    }
}
