/*
 * Runs a carousel of entry pages, each holding two icon-and-title entries, switching pages every
 * three seconds with the marquee in and out animations. setItems rebuilds the pages and decides
 * through canFlip whether flipping is allowed at all, and the startFlipping override enforces that
 * decision. Flipping is started and stopped by the ON_START and ON_STOP callbacks, which run only
 * once the view is added as an observer of a Lifecycle. setItems itself does not start flipping.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.R;

/**
 * 滚动view
 */
public class MarqueeView extends ViewFlipper implements LifecycleObserver {

    /**
     * 是否可以滚动
     */
    public boolean canFlip;

    /**
     * 滚动的条目大于该值可以滚动
     */
    public int minFlippingNum;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public final void initAnimations(Context context) {
        // 三秒钟切换一次
        setFlipInterval(3000);
        setOutAnimation(context, R.anim.marquee_out);
        setInAnimation(context, R.anim.marquee_in);
    }

    public void setItems(int[] imgs, String[] texts, View.OnClickListener[] clickListeners) {
        // Computed from the new item count against minFlippingNum, so setMixFlippingNum must be
        // called before setItems to take effect; with the default of 0, any non-empty list may
        // flip.
        canFlip = imgs.length > minFlippingNum;
        // 取消上次容器的子View
        this.removeAllViews();

        // Two entries per page, rounded up: 5 items give 3 pages, and the last page fills only its
        // first slot. texts and clickListeners are read at the same indices, so they must be at
        // least as long as imgs.
        int pageCount = imgs.length % 2 == 0 ? imgs.length / 2 : imgs.length / 2 + 1;
        for (int i = 0; i < pageCount; i++) {
            // 获取子View
            View autoItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_auto_play, null, false);
            LinearLayout firstAutoItemEntry = autoItemView.findViewById(R.id.ll_auto_enrty_first);
            ImageView firstAutoEntryIcon = autoItemView.findViewById(R.id.iv_auto_entry_icon_first);
            TextView  firstAutoEntryTitle = autoItemView.findViewById(R.id.tv_auto_entry_title_first);
            LinearLayout secondAutoItemEntry = autoItemView.findViewById(R.id.ll_auto_enrty_second);
            ImageView secondAutoEntryIcon = autoItemView.findViewById(R.id.iv_auto_entry_icon_second);
            TextView secondAutoEntryTitle = autoItemView.findViewById(R.id.tv_auto_entry_title_second);

            // A missing drawable resource only prints the stack trace; the icon keeps its layout
            // default while the title and click listener are still set.
            try {
                Drawable d = getResources().getDrawable(imgs[i * 2]);
                firstAutoEntryIcon.setImageDrawable(d);
            }catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            firstAutoEntryTitle.setText(texts[i * 2]);
            firstAutoItemEntry.setOnClickListener(clickListeners[i * 2]);
            // 第二个条目存在时才填充
            if (i * 2 + 1 < imgs.length) {
                try {
                    Drawable d = getResources().getDrawable(imgs[i * 2 + 1]);
                    secondAutoEntryIcon.setImageDrawable(d);
                }catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                secondAutoEntryTitle.setText(texts[i * 2 + 1]);
                secondAutoItemEntry.setOnClickListener(clickListeners[i * 2 + 1]);
            }

            addView(autoItemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Starts only when not already flipping; the startFlipping override still refuses when canFlip
     * is false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isFlipping()) {
            startFlipping();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (isFlipping()) {
            stopFlipping();
        }
    }

    public void setMixFlippingNum(int minNum) {
        this.minFlippingNum = minNum;
    }

    /**
     * Gates every start on canFlip, so neither callers nor the ON_START callback can flip a list
     * at or below minFlippingNum.
     */
    @Override
    public void startFlipping() {
        if (canFlip) {
            super.startFlipping();
        }
    }
}
