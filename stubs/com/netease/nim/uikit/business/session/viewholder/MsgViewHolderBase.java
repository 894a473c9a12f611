// Stand-in for NetEase IM UIKit's MsgViewHolderBase (not served): one message row of a session
// screen. The row is a bubble (the holder's left or right background: received or sent) around the
// holder's content layout; a tap on the row goes to onItemClick.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    private FrameLayout bubble;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    public void onItemClick() {
    }

    public int leftBackground() {
        return 0;
    }

    public int rightBackground() {
        return 0;
    }

    public int receiptMargin() {
        return 0;
    }

    /** The content view; the stand-in's own rows make theirs in code. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    /** The row: the bubble with the content inside. */
    public View createRow(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(24, 12, 24, 12);
        bubble = new FrameLayout(context);
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = createContentView(bubble);
        bubble.addView(view);
        inflateContentView();
        row.setOnClickListener(v -> onItemClick());
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean sent = message.getFromAccount() != null && message.getFromAccount().equals(NIMClient.getAccount());
        ((LinearLayout) bubble.getParent()).setGravity(sent ? Gravity.END : Gravity.START);
        int background = sent ? rightBackground() : leftBackground();
        bubble.setBackgroundResource(background);
        bubble.setPadding(receiptMargin(), receiptMargin(), receiptMargin(), receiptMargin());
        bindContentView();
    }

    public IMMessage getMessage() {
        return message;
    }
}
