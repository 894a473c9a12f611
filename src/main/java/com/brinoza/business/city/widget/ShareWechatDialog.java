/*
 * Presents a bottom sheet with three share options and a cancel item, forwarding each option tap
 * to an OnShareWechatListener without dismissing the sheet. The third option is held as
 * momentsButton. updateTexts and setMomentsVisible change that button, and updateTexts also
 * changes the title, so callers can switch the sheet to an alternate title and third option after
 * construction.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.R;
import app.preview.res.ids.PreviewIds;

public class ShareWechatDialog extends BottomSheetDialog {

    public OnShareWechatListener listener;
    public TextView momentsButton;
    public TextView titleView;
    /**
     * Kept from the constructor so updateTexts can load string resources.
     */
    public Context context;

    public ShareWechatDialog(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_share_wechat, null);
        titleView = view.findViewById(R.id.tv_picker_title);
        view.findViewById(R.id.tv_wx_menu_item_friend).setOnClickListener(this::onFriendClick);
        view.findViewById(R.id.tv_wx_menu_item_moments).setOnClickListener(this::onMomentsClick);
        // This view is the one tied to onShareFavorite; updateTexts and setMomentsVisible act on
        // it.
        momentsButton = view.findViewById(R.id.tv_wx_menu_item_favorite);
        momentsButton.setOnClickListener(this::onFavoriteClick);
        TextView cancelView = view.findViewById(PreviewIds.preview_view_cancel);
        cancelView.setOnClickListener(this::onCancelClick);
        setContentView(view);
    }

    private void onFriendClick(View view) {
        if (listener != null) {
            listener.onShareFriend();
        }
    }

    private void onMomentsClick(View view) {
        if (listener != null) {
            listener.onShareMoments();
        }
    }

    private void onFavoriteClick(View view) {
        if (listener != null) {
            listener.onShareFavorite();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Replaces the title and the third option's text and top icon with the alternate resources; no
     * method here switches them back.
     */
    public void updateTexts() {
        titleView.setText(context.getString(R.string.wechat_share_title_alternate));
        momentsButton.setText(context.getString(R.string.wechat_share_option_alternate));
        momentsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wechat_share_option_alternate, 0, 0);
    }

    public void setOnShareListener(OnShareWechatListener listener) {
        this.listener = listener;
    }

    public void setMomentsVisible(boolean visible) {
        // INVISIBLE keeps the button's space, so the other options stay in place when it is
        // hidden.
        momentsButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public interface OnShareWechatListener {
        void onShareFriend();

        void onShareMoments();

        void onShareFavorite();
    }
}
