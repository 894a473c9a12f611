// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.douyin.DouYinOpenApiFactory (not served):
// init keeps the config; create gives an api for one activity.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) {
            return false;
        }
        sConfig = config;
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApiImpl(activity, sConfig);
    }
}
