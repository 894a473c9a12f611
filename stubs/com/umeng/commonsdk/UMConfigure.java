// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (umsdk common 9.4.4). The served jar does not
// load on a JVM (its classes fail bytecode verification: no stack map frames), and analytics is a
// remote service, so this keeps the settings locally and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;
    private static boolean sInit;
    private static boolean sLogEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType,
            String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sInit = true;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
