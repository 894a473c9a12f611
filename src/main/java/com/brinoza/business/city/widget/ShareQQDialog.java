/*
 * Presents a bottom sheet with two share targets and a cancel item, forwarding taps on the targets
 * to an OnShareQQListener set by the caller. Tapping a target does not close the sheet, so the
 * listener decides when to dismiss it; only cancel dismisses it here.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.R;
import app.preview.res.ids.PreviewIds;

/**
 * QQ分享组件
 */
public class ShareQQDialog extends BottomSheetDialog {

    public OnShareQQListener listener;

    public ShareQQDialog(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_share_qq, null);
        view.findViewById(R.id.tv_qq_menu_item_friend).setOnClickListener(this::onFriendClick);
        view.findViewById(R.id.tv_qq_menu_item_zone).setOnClickListener(this::onZoneClick);
        TextView tvCancel = view.findViewById(PreviewIds.preview_view_cancel);
        tvCancel.setOnClickListener(this::onCancelClick);
        setContentView(view);
    }

    private void onFriendClick(View view) {
        // With no listener set, taps on the share items are ignored.
        if (listener != null) {
            listener.onShareFriend();
        }
    }

    private void onZoneClick(View view) {
        if (listener != null) {
            listener.onShareZone();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, after the bottom sheet container exists, and clears its background
        // so the inflated layout's own background shows.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public void setOnShareQQListener(OnShareQQListener listener) {
        this.listener = listener;
    }


    public interface OnShareQQListener {
        void onShareFriend();

        void onShareZone();
    }
}
