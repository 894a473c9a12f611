// Stand-in for NetEase IM's com.netease.nimlib.sdk.NIMClient (not served; IM is a server-backed
// service). It keeps the login info, options and notification switch locally and reaches no server.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.LocalMsgServiceObserve;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static Context sContext;
    private static LoginInfo sLoginInfo;
    private static SDKOptions sOptions;
    private static boolean sNotificationEnabled;
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /**
     * A non-null login info counts as logged in at once, as the SDK's auto login would. Each init
     * starts with fresh services, so observers of an earlier start are dropped.
     */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        sServices.clear();
        sContext = context.getApplicationContext();
        sLoginInfo = loginInfo;
        sOptions = options;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = sServices.get(service);
        if (instance == null) {
            if (service == MsgServiceObserve.class) {
                instance = new LocalMsgServiceObserve();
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
}
