// Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.MsgService (not served). The IM server is
// the app's stand-in server (city.server, paths nim/...): sent messages are kept there for the
// other account; a sync fetches what others sent to the logged-in account and hands it to the
// observers registered with MsgServiceObserve, with a custom notification, as the SDK's push
// would. Requests run on one background thread; answers come back on the main thread.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MsgService {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static MsgAttachmentParser sParser;

    /** A chat partner with the last message and the messages not read yet. */
    public static class RecentContact {
        public String contactId;
        public String name;
        public String content;
        public int unreadCount;
        public long time;
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        sParser = parser;
    }

    /** Sends the message from the logged-in account; a picture's file goes along. */
    public void sendMessage(IMMessage message, boolean resend) {
        sendMessage(message, kept -> {
        }, null);
    }

    /** Sends the message; sentTo has it once the IM server keeps it, failed the reason it refused it, as the SDK's callback. */
    public void sendMessage(IMMessage message, Observer<IMMessage> sentTo, Observer<String> failed) {
        ChatMessage sent = (ChatMessage) message;
        sent.fromAccount = NIMClient.getAccount();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("from", String.valueOf(sent.fromAccount))
                .addFormDataPart("to", sent.sessionId)
                .addFormDataPart("type", sent.msgType.name())
                .addFormDataPart("text", sent.content == null ? "" : sent.content);
        if (sent.attachment != null) form.addFormDataPart("attach", sent.attachment.toJson(true));
        if (sent.attachment instanceof ImageAttachment) {
            File file = new File(((ImageAttachment) sent.attachment).getPath());
            form.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        }
        call("nim/send", form.build(), answer -> {
            if (sent.attachment instanceof ImageAttachment) {
                ((ImageAttachment) sent.attachment).setUrl(JsonParser.parseString(answer.getAsJsonObject().get("attach").getAsString()).getAsJsonObject().get("url").getAsString());
            }
            sentTo.onEvent(sent);
        }, failed);
    }

    /** The messages of the one-to-one session with the account, oldest first. */
    public void queryMessageList(String account, Observer<List<IMMessage>> callback) {
        call("nim/messages", form("account", NIMClient.getAccount(), "peer", account), answer -> {
            List<IMMessage> messages = new ArrayList<>();
            for (JsonElement item : answer.getAsJsonArray()) messages.add(read(item.getAsJsonObject()));
            callback.onEvent(messages);
        });
    }

    /** The logged-in account's chat partners, the newest first. */
    public void queryRecentContacts(Observer<List<RecentContact>> callback) {
        call("nim/recent", form("account", NIMClient.getAccount()), answer -> {
            List<RecentContact> contacts = new ArrayList<>();
            for (JsonElement item : answer.getAsJsonArray()) {
                JsonObject json = item.getAsJsonObject();
                RecentContact contact = new RecentContact();
                contact.contactId = json.get("contactId").getAsString();
                contact.name = json.get("name").getAsString();
                contact.content = json.get("content").getAsString();
                contact.unreadCount = json.get("unreadCount").getAsInt();
                contact.time = json.get("time").getAsLong();
                contacts.add(contact);
            }
            callback.onEvent(contacts);
        });
    }

    /** Marks the session's received messages read. */
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        call("nim/read", form("account", NIMClient.getAccount(), "peer", account), answer -> {
        });
    }

    /** Fetches what others sent since the last sync and delivers it to the observers. */
    public void sync() {
        call("nim/sync", form("account", NIMClient.getAccount()), answer -> {
            JsonArray items = answer.getAsJsonArray();
            if (items.size() == 0) return;
            List<IMMessage> messages = new ArrayList<>();
            for (JsonElement item : items) messages.add(read(item.getAsJsonObject()));
            LocalMsgServiceObserve observe = (LocalMsgServiceObserve) NIMClient.getService(MsgServiceObserve.class);
            observe.notifyReceiveMessage(messages);
            CustomNotification notification = new CustomNotification();
            notification.setContent("{\"newMessages\":" + messages.size() + "}");
            observe.notifyCustomNotification(notification);
        });
    }

    private static IMMessage read(JsonObject json) {
        ChatMessage message = new ChatMessage(json.get("to").getAsString(), SessionTypeEnum.P2P, MsgTypeEnum.valueOf(json.get("type").getAsString()));
        message.fromAccount = json.get("from").getAsString();
        message.content = json.get("text").getAsString();
        message.time = json.get("time").getAsLong();
        String attach = json.has("attach") ? json.get("attach").getAsString() : null;
        if (attach != null && !attach.isEmpty()) {
            JsonObject data = JsonParser.parseString(attach).getAsJsonObject();
            if (message.msgType == MsgTypeEnum.image) {
                message.attachment = new ImageAttachment(null, data.get("url").getAsString());
            } else if (message.msgType == MsgTypeEnum.location) {
                message.attachment = new LocationAttachment(data.get("lat").getAsDouble(), data.get("lng").getAsDouble(), data.get("title").getAsString());
            } else if (sParser != null) {
                message.attachment = sParser.parse(attach);
            }
        }
        return message;
    }

    private static RequestBody form(String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        return form.build();
    }

    static void call(String path, RequestBody body, Observer<JsonElement> then) {
        call(path, body, then, null);
    }

    /** Posts to the IM server; the answer's data reaches then on the main thread, a refusal or a failed call failed (when given). */
    static void call(String path, RequestBody body, Observer<JsonElement> then, Observer<String> failed) {
        String server = System.getProperty("city.server");
        if (server == null || NIMClient.getAccount() == null) {
            Log.w("NIM", "not logged in to an IM server: " + path);
            return;
        }
        WORKER.execute(() -> {
            try (Response response = HTTP.newCall(new Request.Builder().url(server + path).post(body).build()).execute()) {
                JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (envelope.get("code").getAsInt() != 1) {
                    Log.w("NIM", path + ": " + envelope.get("msg").getAsString());
                    if (failed != null) MAIN.post(() -> failed.onEvent(envelope.get("msg").getAsString()));
                    return;
                }
                JsonElement data = envelope.get("data");
                MAIN.post(() -> then.onEvent(data));
            } catch (Exception e) {
                Log.w("NIM", path + ": " + e);
                if (failed != null) MAIN.post(() -> failed.onEvent(String.valueOf(e)));
            }
        });
    }
}
