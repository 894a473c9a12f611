// Stand-in for OPPO's push SDK init, com.heytap.msp.push.HeytapPushManager.init(context, debug)
// (not served). No push service exists here; init is only recorded.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    private static boolean sInitialized;

    public static void init(Context context, boolean debug) {
        sInitialized = true;
    }
}
