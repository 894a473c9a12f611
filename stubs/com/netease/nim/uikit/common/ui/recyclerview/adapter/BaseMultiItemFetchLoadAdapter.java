// Stand-in for NetEase IM UIKit's BaseMultiItemFetchLoadAdapter (not served): a session screen's
// messages, each shown by the view holder registered for its attachment (NimUIKit), else by the
// stand-in's own rows: text, a picture, and "not supported" for an attachment no holder shows.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A concrete adapter with a no-argument constructor that picks each row's view type from the
 * holder class of its message; the library's BaseMultiItemFetchLoadAdapter is abstract and
 * generic, is built with the RecyclerView and the data list, and leaves each item's view type to
 * its subclass.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Row> {

    private final List<IMMessage> messages = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public static class Row extends RecyclerView.ViewHolder {
        public final MsgViewHolderBase holder;

        Row(View view, MsgViewHolderBase holder) {
            super(view);
            this.holder = holder;
        }
    }

    public List<IMMessage> getData() {
        return messages;
    }

    public void setData(List<IMMessage> data) {
        messages.clear();
        messages.addAll(data);
        notifyDataSetChanged();
    }

    public void add(IMMessage message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    private Class<? extends MsgViewHolderBase> holderOf(IMMessage message) {
        Class<? extends MsgViewHolderBase> registered = NimUIKit.getViewHolder(message.getAttachment());
        if (registered != null) return registered;
        if (message.getMsgType() == MsgTypeEnum.text) return TextHolder.class;
        if (message.getMsgType() == MsgTypeEnum.image) return ImageHolder.class;
        return UnknownHolder.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = holderOf(messages.get(position));
        if (!types.contains(type)) types.add(type);
        return types.indexOf(type);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase holder = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Row(holder.createRow(parent), holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** A text message. */
    public static class TextHolder extends MsgViewHolderBase {
        public TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected View createContentView(ViewGroup parent) {
            TextView text = new TextView(context);
            text.setPadding(16, 8, 16, 8);
            text.setBackgroundColor(0xFFE8F4E8);
            return text;
        }

        @Override
        public int getContentResId() {
            return 0;
        }

        @Override
        public void inflateContentView() {
        }

        @Override
        public void bindContentView() {
            ((TextView) view).setText(message.getContent());
        }
    }

    /** A picture: its url once sent, else its file. */
    public static class ImageHolder extends MsgViewHolderBase {
        public ImageHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected View createContentView(ViewGroup parent) {
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(240, 240));
            image.setBackgroundColor(0xFFDDDDDD);
            return image;
        }

        @Override
        public int getContentResId() {
            return 0;
        }

        @Override
        public void inflateContentView() {
        }

        @Override
        public void bindContentView() {
            ImageAttachment image = (ImageAttachment) message.getAttachment();
            ((SimpleDraweeView) view).setImageURI(image.getUrl() != null ? image.getUrl() : "file://" + image.getPath());
            view.setContentDescription(image.getUrl());
        }
    }

    /** A message whose attachment no holder shows. */
    public static class UnknownHolder extends TextHolder {
        public UnknownHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindContentView() {
            ((TextView) view).setText("[暂不支持的消息类型]");
        }
    }
}
