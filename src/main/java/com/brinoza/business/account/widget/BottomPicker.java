/*
 * Bottom-sheet dialog base whose setTitle writes to the public titleView, so a subclass must
 * assign titleView before setTitle is called.
 */
package com.brinoza.business.account.widget;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomPicker<T> extends BottomSheetDialog {

    public TextView titleView;

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    protected BottomPicker(Context context) {
        super(context);
    }
}
