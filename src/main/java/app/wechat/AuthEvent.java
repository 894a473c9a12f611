package app.wechat;

import com.google.gson.annotations.SerializedName;

/**
 * Posted on EventBus when WeChat grants the app's auth request: the one-time code and the state
 * the request carried, which the app's server redeems with WeChat.
 */
public class AuthEvent {

    @SerializedName("code")
    public final String code;
    @SerializedName("state")
    public final String state;

    public AuthEvent(String code, String state) {
        this.code = code;
        this.state = state;
    }
}
