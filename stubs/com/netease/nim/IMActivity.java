// Stand-in for NetEase IM UIKit's session screen (/start_im; the SDK's activity, not served): a
// plain one-to-one chat with the account given ("account", titled "name"). It logs in to IM as the
// app's account, lists the session's messages through the view holders the app registered, sends
// text, the first message the opener queued (NimUIKit.startSendMessage) and the app's actions'
// messages, hands activity results back to the action that asked, and marks the session read.
package com.netease.nim;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.nim.uikit.business.recent.holder.RecentContactsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.R;

public class IMActivity extends AppCompatActivity implements ModuleProxy {

    public BaseMultiItemFetchLoadAdapter adapter;
    public List<BaseAction> actions = new ArrayList<>();
    /** Whether the session's messages have come from the IM server. */
    public boolean loaded;
    private String account;
    private EditText input;

    private final Observer<List<IMMessage>> incoming = messages -> {
        boolean mine = false;
        for (IMMessage message : messages) {
            if (account.equals(message.getFromAccount())) {
                adapter.add(message);
                mine = true;
            }
        }
        if (mine) NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    };

    /** Messages a module sent before the session loaded. */
    private final List<IMMessage> waiting = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_session);
        account = getIntent().getStringExtra("account");
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.im_title)).setText(name != null ? name : account);
        RecyclerView list = findViewById(R.id.im_messages);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseMultiItemFetchLoadAdapter();
        list.setAdapter(adapter);
        input = findViewById(R.id.im_input);
        findViewById(R.id.im_send).setOnClickListener(v -> sendText());

        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        LinearLayout bar = findViewById(R.id.im_actions);
        Container container = new Container(this, account, SessionTypeEnum.P2P, this);
        if (customization != null && customization.actions != null) actions.addAll(customization.actions);
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            Button button = new Button(this);
            button.setId(R.id.im_action);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            bar.addView(button);
        }

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        NimUIKit.ensureLogin(() -> NIMClient.getService(MsgService.class).queryMessageList(account, messages -> {
            adapter.setData(messages);
            loaded = true;
            NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
            String first = NimUIKit.takePendingMessage();
            if (first != null && !first.isEmpty()) sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, first));
            for (IMMessage message : waiting) sendMessage(message);
            waiting.clear();
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NimUIKit.setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (NimUIKit.getActivity() == this) NimUIKit.setActivity(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
        input.setText("");
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!loaded) {
            // sent by a module before the session's IM login: it goes once the session has loaded
            waiting.add(message);
            return true;
        }
        // the recent chats change once the IM server keeps it; a refusal shows as a toast
        NIMClient.getService(MsgService.class).sendMessage(message, sent -> EventBus.getDefault().post(new RecentContactsEvent()),
                failure -> android.widget.Toast.makeText(this, failure, android.widget.Toast.LENGTH_SHORT).show());
        adapter.add(message);
        return true;
    }

    /** A result for an action's request goes back to that action with the action's own code. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
