// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.api.NimUIKit (the app's fork; not served).
// The IM account follows the app's login: the account the app keeps (its id and login token) logs
// in to the IM server when a chat screen needs it, and is kept in the demo's Preferences so the
// next start logs in at once. A one-to-one session opens the session screen (/start_im,
// com.netease.nim.IMActivity); view holders and actions registered here are what it shows and
// offers.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.business.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.account.api.AccountRouter;
import app.account.model.Account;

public class NimUIKit {

    private static Context sContext;
    private static UIKitOptions sOptions;
    private static String sPendingMessage;
    private static String sSessionAccount;
    private static SessionCustomization sCustomization;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> sHolders = new LinkedHashMap<>();
    private static Activity sActivity;

    public static void init(Context context, UIKitOptions options) {
        sContext = context.getApplicationContext();
        sOptions = options;
    }

    /** The text the next opened session sends first (the fork's addition). */
    public static void startSendMessage(String message) {
        sPendingMessage = message;
    }

    /** Opens a one-to-one chat with the account, shown under the name. */
    public static void startP2PSession(Context context, String account, String name) {
        sSessionAccount = account;
        Intent intent = new Intent().setClassName(context, "com.netease.nim.IMActivity")
                .putExtra("account", account).putExtra("name", name);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The first message of the session being opened, taken once. */
    public static String takePendingMessage() {
        String message = sPendingMessage;
        sPendingMessage = null;
        return message;
    }

    /** The account of the last chat opened, or null. */
    public static String getSessionAccount() {
        return sSessionAccount;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> holder) {
        sHolders.put(attachment, holder);
    }

    /** The view holder registered for the attachment's class, or null. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        return attachment == null ? null : sHolders.get(attachment.getClass());
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        sCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return sCustomization;
    }

    /** The session screen in front, or null. */
    public static Activity getActivity() {
        return sActivity;
    }

    /** The session screen in front, as what sends a module's messages, or null. */
    public static ModuleProxy getThis() {
        return sActivity instanceof ModuleProxy ? (ModuleProxy) sActivity : null;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    /**
     * Runs then once the IM account is the app's logged-in account: logs in (again) when it is
     * not. Without an app account nothing runs.
     */
    public static void ensureLogin(Runnable then) {
        Account account = AccountRouter.getService().getAccount();
        if (account == null || account.getId() == null) return;
        if (account.getId().equals(NIMClient.getAccount())) {
            then.run();
            return;
        }
        LoginInfo info = new LoginInfo(account.getId(), account.getToken());
        NIMClient.login(info, ok -> {
            if (ok) {
                Preferences.saveUserAccount(info.getAccount());
                Preferences.saveUserToken(info.getToken());
                then.run();
            }
        });
    }

    public static void logout() {
        sSessionAccount = null;
        sPendingMessage = null;
        NIMClient.logout();
        if (com.netease.nim.demo.DemoCache.getContext() != null) {
            Preferences.saveUserAccount(null);
            Preferences.saveUserToken(null);
        }
    }
}
