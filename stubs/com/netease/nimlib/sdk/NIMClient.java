// Stand-in for NetEase IM's com.netease.nimlib.sdk.NIMClient (not served; IM is a server-backed
// service). The IM server is the app's stand-in server (see MsgService): init with a login info
// logs in as the SDK's auto login would, and a login is checked there (the account and the token
// its last login got), then the messages sent meanwhile are synced.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.LocalMsgServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static Context sContext;
    private static LoginInfo sLoginInfo;
    private static SDKOptions sOptions;
    private static boolean sNotificationEnabled;
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /** Each init starts with fresh services, so observers of an earlier start are dropped. */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        sServices.clear();
        sContext = context.getApplicationContext();
        sLoginInfo = null;
        sOptions = options;
        if (loginInfo != null) login(loginInfo, null);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = sServices.get(service);
        if (instance == null) {
            if (service == MsgServiceObserve.class) {
                instance = new LocalMsgServiceObserve();
            } else if (service == MsgService.class) {
                instance = new MsgService();
            } else {
                throw new IllegalArgumentException("no stand-in for " + service.getName());
            }
            sServices.put(service, instance);
        }
        return (T) instance;
    }

    public static void toggleNotification(boolean on) {
        sNotificationEnabled = on;
    }

    /** Logs in on the IM server; on success the account is the sender of what is sent, and a sync follows. */
    public static void login(LoginInfo info, Observer<Boolean> result) {
        com.netease.nimlib.sdk.msg.LoginCall.login(info, ok -> {
            if (ok) {
                sLoginInfo = info;
                getService(MsgService.class).sync();
            }
            if (result != null) result.onEvent(ok);
        });
    }

    public static void logout() {
        sLoginInfo = null;
    }

    /** The logged-in IM account, or null. */
    public static String getAccount() {
        return sLoginInfo == null ? null : sLoginInfo.getAccount();
    }
}
