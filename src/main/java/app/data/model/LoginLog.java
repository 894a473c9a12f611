/*
 * Gson model for one login log entry: creation date, login region, phone model and login method,
 * all kept as raw strings from the JSON and exposed through getters only.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录日志
 */
public class LoginLog {
    public String getCreateDate() {
        return createDate;
    }

    public String getLoginRegion() {
        return loginRegion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    @SerializedName("createDate")
    private String createDate;
    @SerializedName("loginRegion")
    private String loginRegion;
    @SerializedName("phoneModel")
    private String phoneModel;
    @SerializedName("loginMethod")
    private String loginMethod;

}
