/*
 * Wraps a response envelope that Gson fills from the keys data, msg and code, with the data object
 * mapped to the nested UserInfo.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {

    @SerializedName("data")
    private UserInfo data;
    @SerializedName("msg")
    private String msg;
    /**
     * Kept as a String, so any check against a status value is a text comparison.
     */
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {

        @SerializedName("userName")
        private String userName;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userPhone")
        private String userPhone;

        public String getUserId() {
            return userId;
        }
    }
}
