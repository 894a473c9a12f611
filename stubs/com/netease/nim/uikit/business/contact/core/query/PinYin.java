// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.business.contact.core.query.PinYin (not
// served): the pinyin table used to search contacts; validate tells whether init has run.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {

    private static boolean sInitialized;

    public static void init(Context context) {
        sInitialized = true;
    }

    public static boolean validate() {
        return sInitialized;
    }
}
