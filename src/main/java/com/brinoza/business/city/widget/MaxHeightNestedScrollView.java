/*
 * Caps a NestedScrollView's height at a maxHeight layout attribute, letting it wrap shorter
 * content and scroll longer content.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.R;

public class MaxHeightNestedScrollView extends NestedScrollView {

    public int maxHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView);
        // Falls back to 0 when the attribute is absent, and match_parent or wrap_content read as
        // negative values, so in each of these cases no cap is applied.
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightNestedScrollView_maxHeight, maxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight = heightMeasureSpec;
        if (maxHeight > 0) {
            // AT_MOST lets the view be smaller than maxHeight but never taller, and this spec
            // replaces the parent's height spec.
            newHeight = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeight);
    }
}
