/*
 * Shows up to three linked scroll wheels in a non-cancelable bottom sheet for picking a cascading
 * choice. The second wheel lists the sub-list of the first wheel's selection, and the third wheel
 * lists the sub-list of both. setPickerData loads the wheels from nested lists and hides any wheel
 * whose list is null; scrolling a wheel reloads the wheels below it and reports the live indices
 * to onOptionsSelectListener. The confirm button passes the clamped indices from
 * getSelectedIndices to onSelectListener and closes the sheet, while cancel only closes it. Assign
 * onOptionsSelectListener before calling setPickerData, because the third wheel's scroll listener
 * is attached only if it is already non-null at that point.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.R;

import java.util.List;

public class BottomPicker<T> extends BottomSheetDialog {

    public WheelView firstWheel, secondWheel, thirdWheel;
    public TextView titleView;
    /**
     * Kept as fields so onFirstWheelSelected can call the second wheel's handler directly, which
     * cascades a reload into the third wheel.
     */
    public OnItemSelectedListener firstWheelListener, secondWheelListener;
    /**
     * Receives the final indices only when confirm is tapped; onOptionsSelectListener below
     * receives changes while the wheels scroll.
     */
    public OnOptionsSelectListener onSelectListener;

    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;
    /**
     * Indices of the first and second wheel used to pick the initial sub-lists in setPickerData;
     * each must be a valid index into the lists given there.
     */
    public int[] defaultIndices = new int[]{0, 0};

    public OnOptionsSelectChangeListener onOptionsSelectListener;

    public BottomPicker(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_picker, null);
        titleView = view.findViewById(R.id.tv_picker_title);
        LinearLayout wheelRow = view.findViewById(R.id.ll_option_groups);

        view.findViewById(R.id.tv_option_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.tv_option_confirm).setOnClickListener(this::onConfirmClick);

        firstWheel = view.findViewById(R.id.options1);
        secondWheel = view.findViewById(R.id.options2);
        thirdWheel = view.findViewById(R.id.options3);

        styleWheel(firstWheel);
        styleWheel(secondWheel);
        styleWheel(thirdWheel);

        setContentView(view);
        // Makes the bottom sheet's own container transparent so only the inflated layout's
        // background shows.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        // With both flags off, back presses and outside taps do nothing, so only the cancel and
        // confirm buttons close the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void notifySelected() {
        if (onSelectListener != null) {
            int[] indices = getSelectedIndices();
            onSelectListener.onOptionsSelect(indices[0], indices[1], indices[2]);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setOnSelectListener(OnOptionsSelectListener listener) {
        this.onSelectListener = listener;
    }

    private void onConfirmClick(View view) {
        notifySelected();
        dismiss();
    }

    /**
     * options2 and options3, when given, must line up with options1: for first index i and second
     * index j, options2.get(i) and options3.get(i).get(j) are the lists shown on the lower wheels.
     */
    public void setPickerData(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        options1Items = options1;
        options2Items = options2;
        options3Items = options3;

        firstWheel.setAdapter(new ArrayWheelAdapter<>(options1Items));
        firstWheel.setCurrentItem(defaultIndices[0]);

        if (options2Items != null) {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(options2Items.get(defaultIndices[0])));
        }
        secondWheel.setCurrentItem(defaultIndices[1]);

        if (options3Items != null) {
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(options3Items.get(defaultIndices[0]).get(defaultIndices[1])));
        }
        thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());

        firstWheel.setIsOptions(true);
        secondWheel.setIsOptions(true);
        thirdWheel.setIsOptions(true);

        // A null level hides its wheel with GONE, so a one-level list shows just the first wheel,
        // and getSelectedIndices still reads the hidden wheels' positions.
        if (options2Items == null) {
            secondWheel.setVisibility(View.GONE);
        } else {
            secondWheel.setVisibility(View.VISIBLE);
        }

        if (options3Items == null) {
            thirdWheel.setVisibility(View.GONE);
        } else {
            thirdWheel.setVisibility(View.VISIBLE);
        }

        firstWheelListener = index -> onFirstWheelSelected(index);
        secondWheelListener = index -> onSecondWheelSelected(index);

        if (options1 != null) {
            firstWheel.setOnItemSelectedListener(firstWheelListener);
        }

        if (options2 != null) {
            secondWheel.setOnItemSelectedListener(secondWheelListener);
        }

        // 选项3的数据
        if (options3 != null && onOptionsSelectListener != null) {
            thirdWheel.setOnItemSelectedListener(index -> onThirdWheelSelected(index));
        }
    }

    /**
     * Reloads the second wheel from the sub-list of the chosen first item and resets it to the
     * top. With a third level, it runs the second wheel's handler at index 0 so the third wheel is
     * reloaded too and that handler does the reporting; otherwise it reports (index, 0, 0) itself.
     */
    private void onFirstWheelSelected(int index) {
        if (options2Items == null) {
            if (onOptionsSelectListener != null) {
                onOptionsSelectListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), 0, 0);
            }
            return;
        }

        secondWheel.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
        secondWheel.setCurrentItem(0);

        if (options3Items != null) {
            secondWheelListener.onItemSelected(0);
        } else if (onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelectChanged(index, 0, 0);
        }
    }

    private void onSecondWheelSelected(int index) {
        if (options3Items != null) {
            // Clamps each index to the last valid entry, so a position left over from a longer
            // list still lands on a real sub-list; for example, index 5 against a sub-list of 3
            // items gives safeSecond 2. This path also reads options2Items, so a third level needs
            // a second level.
            int safeFirst = Math.min(firstWheel.getCurrentItem(), options3Items.size() - 1);
            int safeSecond = Math.min(index, options2Items.get(safeFirst).size() - 1);
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(options3Items.get(firstWheel.getCurrentItem()).get(safeSecond)));
            thirdWheel.setCurrentItem(0);

            if (onOptionsSelectListener != null) {
                onOptionsSelectListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), safeSecond, 0);
            }
        } else if (onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), index, 0);
        }
    }

    private void onThirdWheelSelected(int index) {
        onOptionsSelectListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), index);
    }

    /**
     * After a reload a wheel can hold a position beyond the current sub-list, so any out-of-range
     * second or third index falls back to 0. For example, with a first index of 1 whose sub-list
     * has 2 items, a second-wheel position of 4 is returned as 0. A missing level returns the
     * hidden wheel's raw position.
     */
    public final int[] getSelectedIndices() {
        int[] indices = new int[3];
        indices[0] = firstWheel.getCurrentItem();

        if (options2Items != null && options2Items.size() > 0) {
            indices[1] = secondWheel.getCurrentItem() > options2Items.get(indices[0]).size() - 1
                    ? 0
                    : secondWheel.getCurrentItem();
        } else {
            indices[1] = secondWheel.getCurrentItem();
        }

        if (options3Items != null && options3Items.size() > 0) {
            indices[2] = thirdWheel.getCurrentItem() > options3Items.get(indices[0]).get(indices[1]).size() - 1
                    ? 0
                    : thirdWheel.getCurrentItem();
        } else {
            indices[2] = thirdWheel.getCurrentItem();
        }

        return indices;
    }


    /**
     * Applies the shared look: light grey ARGB colours for side items and the divider, dark text
     * for the centre item, non-cyclic scrolling and 5 visible rows.
     */
    public final void styleWheel(WheelView wheel) {
        wheel.setTextColorOut(0xFFDDDDDD);
        wheel.setTextColorCenter(0xFF333333);
        wheel.setCyclic(false);
        wheel.setTextSize(15);
        wheel.setItemsVisibleCount(5);
        wheel.setDividerColor(0xFFF2F2F2);
        wheel.setLineSpacingMultiplier(3.6f);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
