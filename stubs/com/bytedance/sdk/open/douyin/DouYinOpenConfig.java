// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.douyin.DouYinOpenConfig (not served): the
// client key the app registers with.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {

    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
