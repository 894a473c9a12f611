/*
 * Lays out one text checkbox per CheckItem in a single horizontal row, each box as wide as its
 * text plus padding. setGroup stores the list and posts buildItems, and a size change removes the
 * boxes and posts another build. Check changes go through onItemChecked, which applies the single-
 * or multi-select rule, mirrors the state into the matching CheckItem and reports a key-to-value
 * map of checked items. The getters read the CheckItem flags.
 */
package com.brinoza.feature.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.weibo.res.ShareIconRes;
import app.lib.feature.widget.ShareStyleable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartCheckBoxLinear extends LinearLayout {
    public float horizontalSpacing = 0; // 距离别的view的间距
    public int itemHeight = 0;
    public boolean singleSelect;
    public int itemBackground;
    public int uncheckedColor;
    public int checkedColor;
    public int textSize;

    public List<? extends CheckItem> items;
    /**
     * Replaced by each buildItems and index-aligned with items; null until the first build.
     */
    public List<AppCompatCheckBox> checkBoxes;

    public OnCheckChangeListener listener;

    public SmartCheckBoxLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Defaults are 12dp spacing, 25dp height, multi-select and 14sp text, all converted to
        // pixels here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ShareStyleable.CheckBoxLinear,
                0, 0);
        horizontalSpacing = typedArray.getDimension(ShareStyleable.CheckBoxLinear_horizontalSpacing,
                dpToPx(12));
        itemHeight = (int) typedArray.getDimension(ShareStyleable.CheckBoxLinear_itemHeight,
                dpToPx(25));
        singleSelect = typedArray.getBoolean(ShareStyleable.CheckBoxLinear_singleSelect, false);
        itemBackground = typedArray.getResourceId(ShareStyleable.CheckBoxLinear_itemBackground,
                ShareIconRes.icon);
        uncheckedColor = typedArray.getColor(ShareStyleable.CheckBoxLinear_uncheckedColor,
                Color.parseColor("#666666"));
        checkedColor = typedArray.getColor(ShareStyleable.CheckBoxLinear_checkedColor,
                Color.parseColor("#111111"));
        textSize = (int) typedArray.getDimension(ShareStyleable.CheckBoxLinear_textSize,
                spToPx(14));
        typedArray.recycle();
        setWillNotDraw(false);
    }


    /**
     * 选择或取消选择回调
     */
    private void onItemChecked(final AppCompatCheckBox checkBox, CompoundButton check_box,
                               boolean b) {
        /*
         * 单选和复选选择模式
         * 单选模式只有一个选定，选下一个是，原来选定的会被取消
         * 复选模式是多个可选定
         */
        if (!singleSelect) {
            //多选
            if (b) {
                check_box.setTextColor(checkedColor);
            } else {
                check_box.setTextColor(uncheckedColor);
            }

            // Only the first item whose id equals the tag and whose key equals the box text is
            // updated.
            for (int i = 0; i < items.size(); i++) {
                if (checkBox.getTag().equals(items.get(i).getId()) &&
                        checkBox.getText().equals(items.get(i).getKey())) {
                    items.get(i).setCheck(b);
                    break;
                }
            }

            if (listener != null) {
                listener.onCheckChanged(getCheckHashMap());
            }
        } else {

            // Single-select mode clears everything first. Unchecking a previously checked box runs
            // that box's own listener, so onCheckChanged may fire more than once per tap. This
            // outer call reports the final state last.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setCheck(false);
                checkBoxes.get(i).setChecked(false);
                checkBoxes.get(i).setTextColor(uncheckedColor);
            }

            // If b is false, for example when the selected box is tapped again, nothing stays
            // selected.
            if (b) {
                //选中当前项
                for (int i = 0; i < items.size(); i++) {
                    if (checkBox.getTag().equals(items.get(i).getId()) &&
                            checkBox.getText().equals(items.get(i).getKey())) {
                        items.get(i).setCheck(true);
                        checkBoxes.get(i).setChecked(true);
                        checkBoxes.get(i).setTextColor(checkedColor);
                        break;
                    }
                }

            }

            if (listener != null) {
                listener.onCheckChanged(getCheckHashMap());
            }

        }
    }

    /**
     * 创建CheckBox选项
     */
    public final AppCompatCheckBox createCheckBox(Context context, String id, String name, boolean check) {
        final AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
        checkBox.setBackgroundResource(itemBackground);
        if (check) {
            checkBox.setTextColor(checkedColor);
        } else {
            checkBox.setTextColor(uncheckedColor);
        }

        //去掉多选框的默认样式，都用一个背景
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        // textSize is already in pixels, converted in init.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        //单行显示
        checkBox.setSingleLine();
        checkBox.setMaxLines(1);
        checkBox.setTag(id);
        checkBox.setText(name);
        // Set before the listener is attached, so the initial state fires no callback.
        checkBox.setChecked(check);
        checkBox.setOnCheckedChangeListener(
                (check_box, b) -> onItemChecked(checkBox, check_box, b));
        return checkBox;
    }


    /*
    * item文字宽度由单个文字长短决定
    * 高度指定
    * 横向边距设置
    * */
    private void buildItems() {
        // Returns before removing anything when there are no items.
        if (items == null || items.size() == 0) return;

        // a rebuild replaces the boxes (a size change and new items may both have asked for one)
        removeAllViews();
        checkBoxes = new ArrayList<>();
        // itemWidth is applied as left and right padding: 4dp, which is 12px at density 3.0.
        int itemWidth =
                (int) (4 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.size(); i++) {
                CheckBox checkBox = createCheckBox(
                        getContext(),
                        items.get(i).getId(),
                        items.get(i).getKey(),
                        items.get(i).isCheck());
                // Width wraps the text plus padding, and height is fixed at itemHeight. Every box,
                // including the last, is followed by horizontalSpacing.
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
                checkBox.setPadding(itemWidth, 0, itemWidth, 0);
                params.setMarginEnd((int) horizontalSpacing);

                checkBox.setLayoutParams(params);

                addView(checkBox);
                checkBoxes.add((AppCompatCheckBox) checkBox);
            }
    }

    /**
     * 取得已选的所有值
     */
    public List<String> getCheckValueList() {
        List<String> list = new ArrayList<>();
        // Read from the CheckItem flags in item order, not from the views.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                list.add(items.get(i).getValue());
            }
        }

        return list;
    }

    public List<String> getCheckKeyList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                list.add(items.get(i).getKey());
            }
        }

        return list;
    }

    public HashMap<String, String> getCheckHashMap() {
        // A duplicate key keeps the later item's value, and no iteration order is kept.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                map.put(items.get(i).getKey(), items.get(i).getValue());
            }
        }

        return map;
    }

    public final void relayout() {
        // Deferred to the message queue; each call posts a separate rebuild.
        post(() -> buildItems());
    }

    public void setGroup(List<? extends CheckItem> items) {
        // Stored by reference; these elements get setCheck calls as boxes change.
        this.items = items;
        relayout();
    }

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final float spToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old boxes go now. The posted buildItems recreates them from items, so check states
        // carry over.
        removeAllViews();
        relayout();
    }

    public interface CheckItem {
        String getValue();
        String getKey();
        String getId();
        void setCheck(boolean check);
        boolean isCheck();
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(HashMap<String, String> checkMap);
    }
}
