package app.lib.feature.wechat;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    /**
     * Filled from the "AppId" entry of the WeChat JSON config asset.
     */
    @SerializedName("AppId")
    private String appId;

    public String getAppId() {
        return appId;
    }
}
