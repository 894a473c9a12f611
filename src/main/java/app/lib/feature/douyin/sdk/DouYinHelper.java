package app.lib.feature.douyin.sdk;

import android.content.Context;

import app.share.api2.ShareHelper;

/**
 * DouYin setup at application start.
 */
public class DouYinHelper {

    /**
     * Registers the client key from the DouYin config asset; see ShareHelper.reportClientKey.
     */
    public static void reportClientKey(Context context) {
        ShareHelper.reportClientKey(context);
    }
}
