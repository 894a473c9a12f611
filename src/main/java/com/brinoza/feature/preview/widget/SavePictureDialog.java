/*
 * Shows a bottom sheet with a save button and a cancel button, with the content view built once in
 * the constructor. Save only forwards to the registered OnSaveClickListener and leaves dismissing
 * to the caller. Cancel dismisses the sheet.
 */
package com.brinoza.feature.preview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.preview.res.ids.LayoutRes;
import app.preview.res.ids.PreviewIds;

public class SavePictureDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public OnSaveClickListener listener;

    public SavePictureDialog(Context context) {
        super(context);

        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so layout params on its root are dropped and
        // setContentView applies default ones.
        View contentView = inflater.inflate(LayoutRes.previewItemLayout, null);

        TextView saveBtn = contentView.findViewById(PreviewIds.save);
        saveBtn.setOnClickListener(v -> onSaveClick(v));

        TextView cancelBtn = contentView.findViewById(PreviewIds.cancel);
        cancelBtn.setOnClickListener(v -> onCancelClick(v));

        setContentView(contentView);
    }

    public void setListener(OnSaveClickListener listener) {
        this.listener = listener;
    }

    private void onSaveClick(final View v) {
        // With no listener set, tapping save does nothing.
        if (listener != null) {
            listener.onSaveClick();
        }
    }

    private void onCancelClick(final View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs every time the dialog is shown. It makes the sheet container transparent, so only
        // the inflated layout's own background is visible.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public interface OnSaveClickListener {
        void onSaveClick();
    }
}
