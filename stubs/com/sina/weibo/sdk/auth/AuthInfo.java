// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.auth.AuthInfo (not served): the app key,
// redirect URL and scope the app registers with.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
