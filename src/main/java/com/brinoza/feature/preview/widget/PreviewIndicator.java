/*
 * Shows a horizontal row of identical dot images. setNumber rebuilds one dot per count, and
 * setSelected marks exactly one dot as selected while clearing the rest.
 */
package com.brinoza.feature.preview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.preview.res.ids.DrawableRes;

public class PreviewIndicator extends LinearLayout {
    public PreviewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumber(int number) {
        removeAllViews();

        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < number; i++) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(DrawableRes.iconId);

            // Each dot is 6dp square with 6dp margins on both sides. At density 2.0 that is 12px,
            // so each dot takes 36px of width.
            int size = (int) (6 * density);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size, 0, size, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(image, params);
        }
    }

    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        // position must lie in 0..getChildCount()-1; otherwise getChildAt returns null and this
        // line throws.
        getChildAt(position).setSelected(true);
    }
}
