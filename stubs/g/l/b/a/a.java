// Shortened name of a vendor push SDK's init (probably OPPO's HeytapPushManager.init; not served):
// a(context, debug). No push service exists here; init is only recorded.
package g.l.b.a;

import android.content.Context;

public class a {

    private static boolean sInitialized;

    public static void a(Context context, boolean debug) {
        sInitialized = true;
    }
}
