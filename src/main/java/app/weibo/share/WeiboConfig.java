package app.weibo.share;

import com.google.gson.annotations.SerializedName;

/**
 * The Weibo app registration, filled from the "weibo.json" asset by ThumbnailUtil.loadWeiboConfig.
 */
public class WeiboConfig {

    @SerializedName("AppKey")
    private String appKey;

    @SerializedName("RedirectUrl")
    private String redirectUrl;

    @SerializedName("Scope")
    private String scope;

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
