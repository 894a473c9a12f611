/*
 * Lays out value/name items as a grid of rows with columnCount cells each; columnCount comes from
 * the XML attribute and defaults to 4. setGroup and rebuild store the items, replace the view
 * lists, clear the children and post populateRows so that it runs once the layout has a width.
 * createItemView inflates each cell and records its two text views in valueViews and nameViews.
 * The update methods only rewrite text in those recorded views. valueViews and nameViews stay null
 * until setGroup or rebuild runs, so one of them must be called before cells are built or updated.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.IdRes;
import app.LayoutRes;
import app.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class AutoDataLayout extends LinearLayout {

    public int columnCount;
    public List<? extends DataItem> items;
    public OnClickDataListener clickListener;
    public String selectedColor;
    /**
     * Parallel lists in item order: index i holds the views for items.get(i), which lets the
     * update methods patch text by position.
     */
    public List<AppCompatTextView> valueViews,nameViews;

    public AutoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    private void onItemClicked(int index, View v) {
        if (clickListener != null)
            clickListener.onItemClick(index);
    }

    private void populateRows() {
        // With null or empty items nothing is built, so after a clear the layout stays empty.
        if (items == null || items.size() == 0) {
            return;
        }

        int sum = items.size();
        // Ceiling division: 10 items in 4 columns gives (10 - 1) / 4 + 1 = 3 rows, and the last
        // row holds items 8 and 9.
        int totalRows = (sum - 1) / columnCount + 1;

        // Each cell gets an equal share of the measured width, for example 1080 px over 4 columns
        // gives 270 px. Integer division drops any remainder. The build is posted because getWidth
        // is only valid after layout.
        int width = getWidth() / columnCount;//子条目的宽度
        for (int i = 0; i < totalRows; i++) {
            //水平排列
            LinearLayout horizontalLayout = new LinearLayout(getContext());
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

            //当前行的子条目
            for (int j = columnCount * i; j < columnCount * (i + 1) && j < sum; j++) {
                // Copied into an effectively final local so that the click lambda captures this
                // cell's index, not the changing loop variable.
                int finalJ = j;
                LinearLayout itemView = createItemView(getContext(), width, items.get(j).getValue(), items.get(j).getName());
                itemView.setOnClickListener(v -> onItemClicked(finalJ, v));
                horizontalLayout.addView(itemView);
            }

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            float density = getResources().getDisplayMetrics().density;
            // A 16 dp gap below every row, converted to pixels, so at density 3 it is 48 px.
            layoutParams.setMargins(0, 0, 0, /* bottom */(int) (16 * density));

            addView(horizontalLayout, layoutParams);
        }
    }

    public final LinearLayout createItemView(Context activity, int width, String value, String name) { //. 将来源为XML文件的控件映射为View类以便系统能够识别。
        // Inflated without a parent, so the params set below replace any from the item layout's
        // root.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(activity).inflate(LayoutRes.autoDataItem, null);

        AppCompatTextView valueView = inflate.findViewById(IdRes.valueText);
        valueView.setText(value);

        if(selectedColor != null){
            // selectedColor must be a string that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value throws IllegalArgumentException.
            valueView.setTextColor(Color.parseColor(selectedColor));//颜色
        }

        AppCompatTextView nameView = inflate.findViewById(IdRes.nameText);
        nameView.setText(name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);//宽高
        inflate.setLayoutParams(layoutParams);

        valueViews.add(valueView);
        nameViews.add(nameView);
        return inflate;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);//垂直

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.AutoDataLayout, 0, 0);//从xml属性中获取值
        columnCount = typedArray.getInt(StyleableIds.AutoDataLayout_columnCount, 4);//列数（横向个数），默认4列
        typedArray.recycle();
    }

    //更新
    public void updateItems(List<? extends DataItem> items) {
        this.items = items;
        // Only rewrites text of views already built; before the posted build has run, it builds
        // from these items.
        for (int i = 0; i < this.items.size() && i < valueViews.size(); i++) {
            // Loops only over the shorter of the new list and the built views, so extra items stay
            // hidden and surplus cells keep their old text until a rebuild.
            valueViews.get(i).setText(items.get(i).getValue());
            nameViews.get(i).setText(items.get(i).getName());
        }
    }

    public void updateItemsAndColor(List<? extends DataItem> items,String selectedColor) {
        this.items = items;
        this.selectedColor = selectedColor;
        // Patches text the same way as updateItems. The new color is only stored here, so it
        // reaches value views that a later populateRows builds, not the ones already shown.
        for (int i = 0; i < this.items.size() && i < valueViews.size(); i++) {
            valueViews.get(i).setText(items.get(i).getValue());
            nameViews.get(i).setText(items.get(i).getName());
        }
    }

    public final void scheduleRender() {
        //等布局完成（可获取宽度）后再构建子view
        post(this::populateRows);
    }

    //重新构建
    public void rebuild(List<? extends DataItem> items,String selectColor) {
        this.items = items;
        this.selectedColor = selectColor;
        // Fresh lists drop the references to the removed views, so later updates index the newly
        // built cells from 0.
        valueViews = new ArrayList<>();
        nameViews = new ArrayList<>();
        removeAllViews();
        scheduleRender();
    }
    //设置显示组
    public void setGroup(List<? extends DataItem> items) {
        // Does the same as rebuild, except that selectedColor keeps its previous value.
        this.items = items;
        valueViews = new ArrayList<>();
        nameViews = new ArrayList<>();
        removeAllViews();
        scheduleRender();
    }

    public void setOnClickDataListener(OnClickDataListener listener) {
        this.clickListener = listener;
    }

    public interface DataItem {
        String getValue();
        String getName();
    }

    public interface OnClickDataListener {
        void onItemClick(int position);
    }

}
