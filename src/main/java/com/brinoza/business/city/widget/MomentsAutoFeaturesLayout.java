/*
 * Lays out a horizontal row of feature items, each with a label, a start icon and a click action
 * taken from its option.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.data.model.CityPickerState;

import java.util.List;

/**
 * 特性
 */
public class MomentsAutoFeaturesLayout extends LinearLayout {

    public MomentsAutoFeaturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * width is in pixels and applied to every item, so the row's total width is width times the
     * option count; each item fills the row's height.
     */
    public void setFeatures(int width, List<CityPickerState.Option> options) {
        this.removeAllViews();
        if (options == null || options.size() == 0) return;
        int optionCount = options.size();
        for (int i = 0; i < optionCount; i ++) {
            View optionsItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_features_auto, this,false);
            TextView tvLabel = optionsItemView.findViewById(R.id.tv_view_features_name);
            tvLabel.setText(options.get(i).getLabel());
            // The option's getId value is used as the drawable resource for the label's start
            // side; 0 shows no icon.
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(options.get(i).getId(), 0, 0, 0);
            optionsItemView.setOnClickListener(options.get(i).getClickListener());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(optionsItemView, params);
        }
    }
}
