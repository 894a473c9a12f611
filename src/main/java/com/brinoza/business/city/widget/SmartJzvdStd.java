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
     * Sets full volume on g after J.
     */
    @Override
    public void J() {
        super.J();
        if (g != null) {
            // 打开音量
            g.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void K() {
        // Mutes g after K.
        super.K();
        if (g != null) {
            g.setVolume(0, 0);
        }
    }

    @Override
    public void u() {
        super.u();
        // b equal to 1 gives full volume; any other value mutes.
        if (b == 1) {
            g.setVolume(1.0f, 1.0f);
        } else {
            g.setVolume(0, 0);
        }
    }
}
