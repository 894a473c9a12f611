// Stand-in for Android-WheelView's com.contrarywind.view.WheelView (com.contrarywind:wheelview, not
// served): shows the current item (with its label) as text; a tap turns the wheel one item on
// (back to the first after the last) and tells the listener, as a scroll would. The look setters
// only keep their values.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends TextView {

    private WheelAdapter<?> adapter;
    private int currentItem;
    private String label;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private boolean isOptions;
    private int itemsVisibleCount;
    private int dividerColor;
    private int textColorCenter;
    private int textColorOut;
    private float lineSpacingMultiplier;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> turn());
    }

    private void turn() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // The wheel wraps to the first item whether or not setCyclic was called, while the
        // library's wheel stops at its ends unless it is cyclic.
        setCurrentItem((currentItem + 1) % adapter.getItemsCount());
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    private void show() {
        Object item = adapter == null || currentItem >= adapter.getItemsCount() ? null : adapter.getItem(currentItem);
        setText(item == null ? "" : label == null ? String.valueOf(item) : item + label);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        show();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, currentItem);
        show();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setLabel(String label) {
        this.label = label;
        show();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        setTextColor(color);
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
    }
}
