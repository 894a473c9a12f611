// Stand-in for the DouYin OpenSDK's api implementation (not served). A share is handed to the
// DouYin app as the SDK does, by an intent to its share activity carrying the request (the
// caller, the client key, the state and the video paths), and answered true; without the DouYin
// app on the device it is answered false. No response arrives through an intent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

class DouYinOpenApiImpl implements DouYinOpenApi {

    static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private final Activity activity;
    private final DouYinOpenConfig config;

    DouYinOpenApiImpl(Activity activity, DouYinOpenConfig config) {
        this.activity = activity;
        this.config = config;
    }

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
        Intent intent = new Intent().setClassName(DOUYIN_PACKAGE, DOUYIN_PACKAGE + ".share.SystemShareActivity");
        if (activity == null || config == null || activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        intent.putExtra("caller_package", activity.getPackageName());
        intent.putExtra("client_key", config.clientKey);
        intent.putExtra("state", request.mState);
        intent.putStringArrayListExtra("video_paths", request.mMediaContent.mMediaObject.mVideoPaths);
        activity.startActivity(intent);
        return true;
    }
}
