/*
 * Builds a horizontal segmented selector from the comma-separated "options" XML attribute. It
 * inflates one TextView per option, gives it a left, middle or right background and selects the
 * first option. A click clears every option, selects the clicked one and reports its index to the
 * listener. resetSelection returns the selection to the first option without notifying the
 * listener. If the attribute is missing or has fewer than two options, radioViews stays null and
 * the group is empty.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.LayoutRes;
import app.ResourceIds;
import app.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class AutoRadioGroup extends LinearLayout {

    public OnClickItemListener clickItemListener;
    public List<View> radioViews;

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.AutoRadioGroup);
        String options = typedArray.getString(StyleableIds.AutoRadioGroup_options);
        typedArray.recycle();

        setOrientation(HORIZONTAL);
        if (options == null) return;
        // "Day,Week,Month" yields three buttons, while "Day" alone yields one element, returns
        // below and builds nothing.
        String[] arr = options.split(",");
        if (arr.length < 2) return;

        radioViews = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            TextView radioBtn = (TextView) LayoutInflater.from(context).inflate(LayoutRes.autoRadioItem, null, false);
            float density = getResources().getDisplayMetrics().density;
            // A fixed 24 dp height, which is 48 px at density 2.
            int btnHeight = (int) (24 * density);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, btnHeight);
            radioBtn.setLayoutParams(layoutParams);
            radioBtn.setText(arr[i]);//方法用来设置文本内容
            radioBtn.setOnClickListener(v -> selectView(v));
            // Shifts each button left by half a dp per index so that neighbouring borders overlap:
            // button 2 at density 2 moves by -2 px. The cast truncates toward zero, so at density
            // 1 button 1 gets -0.5, which becomes 0.
            int relateLength = (int) (-0.5f * i * density);
            radioBtn.setTranslationX(relateLength);//左右排列进行层叠
            if (i == 0) {
                radioBtn.setBackgroundResource(ResourceIds.radioLeftBackground);
                radioBtn.setSelected(true);//默认第一个选中
            } else if (i == arr.length - 1) {
                radioBtn.setBackgroundResource(ResourceIds.radioRightBackground);
            } else {
                radioBtn.setBackgroundResource(ResourceIds.radioMiddleBackground);
            }
            addView(radioBtn);
            radioViews.add(radioBtn);
        }
    }

    private void selectView(View v) {
        for (View rb : radioViews) {
            rb.setSelected(false);
        }
        v.setSelected(true);
        if (clickItemListener != null)
            clickItemListener.onItemSelected(radioViews.indexOf(v));
    }

    public void resetSelection() {
        if (radioViews != null && radioViews.size() > 0) {
            for (int i = 0; i < radioViews.size(); i++) {
                radioViews.get(i).setSelected(false);
            }
            radioViews.get(0).setSelected(true);
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.clickItemListener = listener;
    }

    public interface OnClickItemListener {
        void onItemSelected(int position);
    }

}
