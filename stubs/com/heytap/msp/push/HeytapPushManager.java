// Stand-in for OPPO's push SDK init, com.heytap.msp.push.HeytapPushManager.init(context, debug)
// (not served). No push service exists here; init does nothing.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }
}
