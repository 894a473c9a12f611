// Stand-in for NetEase IM UIKit's recent chats list (the app's fork; not served), which the
// messages tab looks up as the service ImMarker "/start_recent_contacts". There is no IM server
// here, so the list holds no chats and says so.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.annotation.RouterService;

import app.im.api.ImMarker;

@RouterService
public class RecentContactsFragment extends Fragment implements ImMarker {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 48, 0, 48);
        empty.setText("暂无最近聊天");
        return empty;
    }
}
