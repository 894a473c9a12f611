// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.api.NimUIKit (the app's fork; not served):
// init keeps the context and options.
package com.netease.nim.uikit.api;

import android.content.Context;

public class NimUIKit {

    private static Context sContext;
    private static UIKitOptions sOptions;

    public static void init(Context context, UIKitOptions options) {
        sContext = context.getApplicationContext();
        sOptions = options;
    }
}
