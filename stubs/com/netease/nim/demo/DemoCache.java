// Stand-in for NetEase IM demo's com.netease.nim.demo.DemoCache (not served): the app context and
// the logged-in account.
package com.netease.nim.demo;

import android.content.Context;

public class DemoCache {

    private static Context sContext;
    private static String sAccount;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        sAccount = account;
    }
}
