// Stand-in for NetEase IM UIKit's recent chats list (the app's fork; not served), which the
// messages tab looks up as the service ImMarker "/start_recent_contacts". It lists the IM account's
// chat partners from the IM server (see MsgService) with the last message and the unread count,
// opens a chat on a tap, and lists again when the recent chats change (RecentContactsEvent: a
// message arrived or was sent).
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.holder.RecentContactsEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sankuai.waimai.router.annotation.RouterService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.R;
import app.im.api.ImMarker;

@RouterService
public class RecentContactsFragment extends Fragment implements ImMarker {

    public List<MsgService.RecentContact> contacts;
    private LinearLayout list;
    private TextView empty;

    private final Observer<List<IMMessage>> incoming = messages -> EventBus.getDefault().post(new RecentContactsEvent());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_recent, container, false);
        list = root.findViewById(R.id.recent_list);
        empty = root.findViewById(R.id.recent_empty);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        NimUIKit.ensureLogin(this::load);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentContactsEvent(RecentContactsEvent event) {
        load();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts(this::show);
    }

    private void show(List<MsgService.RecentContact> recent) {
        if (getView() == null) return;
        contacts = recent;
        list.removeAllViews();
        empty.setVisibility(recent.isEmpty() ? View.VISIBLE : View.GONE);
        for (MsgService.RecentContact contact : recent) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.nim_recent_item, list, false);
            ((TextView) row.findViewById(R.id.recent_name)).setText(contact.name);
            ((TextView) row.findViewById(R.id.recent_content)).setText(contact.content);
            TextView unread = row.findViewById(R.id.recent_unread);
            unread.setText(String.valueOf(contact.unreadCount));
            unread.setVisibility(contact.unreadCount > 0 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(v -> NimUIKit.startP2PSession(getContext(), contact.contactId, contact.name));
            list.addView(row);
        }
    }
}
