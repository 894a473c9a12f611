// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.api.NimUIKit (the app's fork; not served):
// init keeps the context and options; there is no IM server, so a chat session is only recorded
// (the peer and the message queued for it) and logged, and logout forgets it.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

public class NimUIKit {

    private static Context sContext;
    private static UIKitOptions sOptions;
    private static String sPendingMessage;
    private static String sSessionAccount;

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
        Log.i("NimUIKit", "chat with " + account + " (" + name + "), first message: " + sPendingMessage);
        sPendingMessage = null;
    }

    /** The account of the last chat opened, or null. */
    public static String getSessionAccount() {
        return sSessionAccount;
    }

    public static void logout() {
        sSessionAccount = null;
        sPendingMessage = null;
    }
}
