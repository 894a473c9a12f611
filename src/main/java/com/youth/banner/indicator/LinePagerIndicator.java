/*
 * Draws a row of round dots and a rounded bar that slides between them as a pager scrolls.
 * onPageScrolled recomputes the bar rectangles from the position and offset, then calls
 * invalidate. onDraw paints the dots first and the bars over them. onMeasure sizes the view from
 * the same slot width and gap that both of them use.
 */
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.youth.banner.util.BannerUtils;

public class LinePagerIndicator extends BaseIndicator {
    private float space;
    private float lineW;
    private float mNormalRadius;

    /**
     * The left edge accelerates and the right edge decelerates, so the bar stretches ahead and
     * then catches up. At offset 0.5 the left edge has moved 0.25 of the way and the right edge
     * 0.96875.
     */
    private final Interpolator mStartInterpolator = new AccelerateInterpolator();
    private final Interpolator mEndInterpolator = new DecelerateInterpolator(2.5f);

    private final RectF mLineRect = new RectF();
    private final RectF mFakerLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        init();
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        if (count <= 1) return;


        mPaint.setColor(Color.parseColor("#733175fb"));

        for (int i = 0; i < count; i++) {
            // Slot i is lineW wide and starts after i+1 gaps. With the dp values 15 and 5, dot 0
            // is centred at 12.5 and dot 1 at 32.5.
            float cx = lineW * i + space * (i + 1) + lineW / 2;
            canvas.drawCircle(cx, BannerUtils.dp2px(15), mNormalRadius, mPaint);
        }
        mPaint.setColor(Color.parseColor("#4870CD"));

        canvas.drawRoundRect(mLineRect, mNormalRadius, mNormalRadius, mPaint);
        canvas.drawRoundRect(mFakerLineRect, mNormalRadius, mNormalRadius, mPaint);

    }

    private void init() {

        mNormalRadius = BannerUtils.dp2px(2.5f);
        lineW = BannerUtils.dp2px(15);
        space = BannerUtils.dp2px(5);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) return;

        // Needs one gap more than there are slots, so three slots need 45 + 20 = 65 dp.
        int width = (int) (lineW * count + space * (count + 1));
        int height = BannerUtils.dp2px(30);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float currentItemLeft = (position) * lineW + (position + 1) * space;
        float currentItemRight = (position + 1) * lineW + (position + 1) * space;

        float nextItemLeft = (position + 1) * lineW + (position + 2) * space;
        float nextItemRight = (position + 2) * lineW + (position + 2) * space;

        float leftX = currentItemLeft + (nextItemLeft - currentItemLeft) * mStartInterpolator.getInterpolation(positionOffset);
        float rightX = currentItemRight + (nextItemRight - currentItemRight) * mEndInterpolator.getInterpolation(positionOffset);

        mLineRect.left = leftX;
        mLineRect.right = rightX;
        // Spans 5 dp centred on the dots' y of 15. That is twice the corner radius, so the ends
        // are half circles.
        mLineRect.top = BannerUtils.dp2px(12.5f);
        mLineRect.bottom = BannerUtils.dp2px(17.5f);

        // On the last page the main bar moves past the end. A second bar therefore slides in from
        // just left of the view into the first slot, showing the wrap to page 0.
        if (position == config.getIndicatorSize() - 1) {

            float fakerLineLeft = -1 * lineW;
            float fakerLineRight = 0;

            float fakerLineRightLeft = space;
            float fakerLineRightRight = lineW + space;

            float fakerL = fakerLineLeft + (fakerLineRightLeft - fakerLineLeft) * mStartInterpolator.getInterpolation(positionOffset);
            float fakerR = fakerLineRight + (fakerLineRightRight - fakerLineRight) * mEndInterpolator.getInterpolation(positionOffset);

            mFakerLineRect.left = fakerL;
            mFakerLineRect.right = fakerR;
            mFakerLineRect.top = BannerUtils.dp2px(12.5f);
            mFakerLineRect.bottom = BannerUtils.dp2px(17.5f);
        } else {
            // Zero height keeps the second bar flat when it is not needed.
            mFakerLineRect.left = 0;
            mFakerLineRect.left = 0;
            mFakerLineRect.top = 0;
            mFakerLineRect.bottom = 0;
        }

        invalidate();
    }
}
