/*
 * Lays out text checkboxes for a list of CheckItem objects as a grid. setItems or setGroup stores
 * the list and posts buildRows, which splits the items into rows of equal-width boxes sized from
 * the measured width. onMeasure and onSizeChanged keep width current, and a size change posts
 * another rebuild. Each box's check change goes through onItemChecked, which applies the single-
 * or multi-select rule, writes the state into the matching CheckItem and reports a key-to-value
 * map of checked items. The getters read the CheckItem flags, not the views.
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

public class SmartCheckBoxGroup extends LinearLayout {
    public float horizontalSpacing = 0;
    public float verticalSpacing = 0;
    public int itemHeight = 0;
    public int columns = 0;
    public int width = 0;
    public boolean singleSelect;
    public boolean spaceLastRow;
    public int itemBackground;
    public int uncheckedColor;
    public int checkedColor;
    public int textSize;

    public List<? extends CheckItem> items;
    /**
     * checkBoxes is replaced on every buildRows and is index-aligned with items; onItemChecked and
     * setSelect depend on that alignment. It is null until the first build.
     */
    public List<AppCompatCheckBox> checkBoxes;

    public OnCheckChangeListener listener;

    public SmartCheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        // Defaults when an attribute is absent are 12dp horizontal spacing, 14dp vertical spacing,
        // 25dp item height, 4 columns, multi-select and 14sp text. All dimensions are converted to
        // pixels here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ShareStyleable.CheckBoxGroup, 0, 0);
        horizontalSpacing = typedArray.getDimension(
                ShareStyleable.CheckBoxGroup_horizontalSpacing, dpToPx(12));
        verticalSpacing = typedArray.getDimension(
                ShareStyleable.CheckBoxGroup_verticalSpacing, dpToPx(14));
        itemHeight = (int) typedArray.getDimension(
                ShareStyleable.CheckBoxGroup_itemHeight, dpToPx(25));
        columns = typedArray.getInt(ShareStyleable.CheckBoxGroup_columns, 4);
        singleSelect = typedArray.getBoolean(ShareStyleable.CheckBoxGroup_singleSelect, false);
        itemBackground = typedArray.getResourceId(
                ShareStyleable.CheckBoxGroup_itemBackground, ShareIconRes.icon);
        uncheckedColor = typedArray.getColor(
                ShareStyleable.CheckBoxGroup_uncheckedColor, Color.parseColor("#666666"));
        checkedColor = typedArray.getColor(
                ShareStyleable.CheckBoxGroup_checkedColor, Color.parseColor("#111111"));
        textSize = (int) typedArray.getDimension(
                ShareStyleable.CheckBoxGroup_textSize, spToPx(14));
        spaceLastRow = typedArray.getBoolean(ShareStyleable.CheckBoxGroup_spaceLastRow, false);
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

            // Only the first item whose id equals the box tag and whose key equals the box text is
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

            // Single-select mode clears every box and item first. Unchecking a box that was
            // checked runs that box's own listener, so onCheckChanged can fire more than once per
            // tap. This outer call reports last, with the final state.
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
        // textSize already holds pixels from init, hence COMPLEX_UNIT_PX.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        //单行显示
        checkBox.setSingleLine();
        checkBox.setMaxLines(1);
        checkBox.setTag(id);
        checkBox.setText(name);
        // The initial state is applied before the listener is attached, so building a box never
        // triggers onItemChecked or the group listener.
        checkBox.setChecked(check);
        checkBox.setOnCheckedChangeListener(
                (check_box, b) -> onItemChecked(checkBox, check_box, b));
        return checkBox;
    }

    /**
     * 清除所有可选选项
     */
    public void clearChecked() {
        // Needs a completed build, because checkBoxes is null before one. Every box that actually
        // changes fires its listener, so onCheckChanged runs once per box that was checked.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(false);
        }

        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(false);
        }
    }

    /**
     * 根据下标设置选中项
     */
    public void setSelect(int index) {
        // index must be valid for both lists. Checking the box fires its listener unless it was
        // already checked, so in single-select mode the other boxes get cleared as well.
        items.get(index).setCheck(true);
        checkBoxes.get(index).setChecked(true);
    }

    /**
     * 按列数分行构建选项
     */
    private void buildRows() {
        // Returns before removing anything when there are no items.
        if (items == null || items.size() == 0) return;

        //重新计算item的宽度
        int itemWidth = (int) ((width - horizontalSpacing * (columns - 1)) / columns);
        // itemWidth for width 1080px, spacing 36px and 4 columns is (1080 - 36*3) / 4 = 243px. The
        // row count is the ceiling of items / columns, so 10 items give 3 rows, with 2 in the
        // last.
        int rowCount = (items.size() % columns == 0) ? items.size() / columns :
                items.size() / columns + 1;

        removeAllViews();
        checkBoxes = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int j = 0; j < columns; j++) {
                if (i * columns + j >= items.size()) {
                    //超尺寸，退出
                    break;
                }

                int index = i * columns + j;
                CheckBox checkBox = createCheckBox(
                        getContext(),
                        items.get(index).getId(),
                        items.get(index).getKey(),
                        items.get(index).isCheck());

                LayoutParams params = new LayoutParams(itemWidth, itemHeight);
                params.setMarginEnd((int) horizontalSpacing);
                checkBox.setLayoutParams(params);

                rowLayout.addView(checkBox);
                checkBoxes.add((AppCompatCheckBox) checkBox);
            }

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The last row gets no bottom margin unless spaceLastRow is set; every other row is
            // followed by verticalSpacing.
            if (i == rowCount - 1 && !spaceLastRow) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, 0,
                        0, (int) verticalSpacing);
            }

            rowLayout.setLayoutParams(params);

            // Rows are appended after the old children were removed above.
            addView(rowLayout);
        }
    }


    /**
     * 取得已选的所有值
     */
    public List<String> getCheckValueList() {
        // Built from the CheckItem flags in item order; the views are not read.
        List<String> list = new ArrayList<>();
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
        // If two checked items share a key, the later value wins, and HashMap keeps no order.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                map.put(items.get(i).getKey(), items.get(i).getValue());
            }
        }

        return map;
    }

    public final void relayout() {
        // Posting defers the build to the message queue, after the current layout work, so width
        // can be measured first. Each call posts its own rebuild.
        post(() -> buildRows());
    }

    public void setItems(int columns, List<? extends CheckItem> items) {
        this.columns = columns;
        // The list is stored, not copied, and its elements get setCheck calls as boxes change.
        this.items = items;
        relayout();
    }

    public void setGroup(List<? extends CheckItem> items) {
        // Keeps the current column count, whether it came from XML or an earlier setItems.
        setItems(columns, items);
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the suggested minimum
        // width for UNSPECIFIED.
        width = LinearLayout.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // The old boxes go now. The posted buildRows recreates them at the new width from items,
        // so check states carry over.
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
