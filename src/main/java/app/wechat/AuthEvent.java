package app.wechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import app.net.NetworkClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posted on EventBus when WeChat grants the app's auth request: the one-time code and the state
 * the request carried, which the app's server redeems with WeChat. Asked for the access token or
 * open id, it redeems the code with WeChat's OAuth service itself (once, off the main thread).
 */
public class AuthEvent {

    @SerializedName("code")
    public final String code;
    @SerializedName("state")
    public final String state;

    private transient String accessToken;
    private transient String openId;

    public AuthEvent(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getAccessToken() throws IOException {
        redeem();
        return accessToken;
    }

    public String getOpenId() throws IOException {
        redeem();
        return openId;
    }

    private synchronized void redeem() throws IOException {
        if (accessToken != null) return;
        Request request = new Request.Builder()
                .url(NetworkClient.serverUrl(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?code=%s&grant_type=authorization_code", code)))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!answer.has("access_token")) throw new IOException(answer.has("errmsg") ? answer.get("errmsg").getAsString() : "微信授权失败");
            accessToken = answer.get("access_token").getAsString();
            openId = answer.get("openid").getAsString();
        }
    }
}
