package app.lib.feature.tencent;

import android.content.Context;

/**
 * Holds the application context for QQ sharing. init must run before anything is shared.
 */
public class ShareLauncher {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
