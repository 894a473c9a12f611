// Stand-in for the DouYin OpenSDK's api implementation (not served). The DouYin app is not present
// where this runs: no response arrives through an intent, and a share is reported as not sent.
package com.bytedance.sdk.open.douyin;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

class DouYinOpenApiImpl implements DouYinOpenApi {

    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        handler.onErrorIntent(intent);
        return false;
    }

    @Override
    public boolean share(Share.Request request) {
        return false;
    }
}
