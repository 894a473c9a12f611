// Stand-in for WeChat's sign-in service, which can't be had here: the WeChat user signed in on this
// device (-Dwechat.openid, or none when set empty: WeChat then denies the app's request), the
// one-time codes WeChat grants the app, and their redemption, which the app's server does; WeChat's
// OAuth service (sns/oauth2/access_token: a code for an access token of its user) and user info
// (sns/userinfo: the token's user, for that open id), which the app calls itself when binding.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChatService {

    /** The signed-in WeChat user's open id; null: nobody, every auth request is denied. */
    public static volatile String openId = emptyToNull(System.getProperty("wechat.openid", "wx-open-1001"));

    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private WeChatService() {
    }

    /** A one-time code for the signed-in user, or null when nobody is signed in. */
    public static String grant() {
        String user = openId;
        if (user == null) return null;
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        codes.put(code, user);
        return code;
    }

    /** The open id a granted code stands for, once; null for an unknown or used code. */
    public static String redeem(String code) {
        return code == null ? null : codes.remove(code);
    }

    /** WeChat's OAuth service and user info, answering as WeChat does (no envelope). */
    static void register(StandInServer server) {
        server.onPlain("sns/oauth2/access_token", request -> {
            String user = redeem(request.get("code"));
            if (user == null) throw new StandInServer.Failure(40029, "invalid code");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 7200);
            answer.addProperty("openid", user);
            answer.addProperty("scope", "snsapi_userinfo");
            return answer;
        });
        server.onPlain("sns/userinfo", request -> {
            String user = tokens.get(String.valueOf(request.get("access_token")));
            if (user == null || !user.equals(request.get("openid"))) throw new StandInServer.Failure(40001, "invalid credential, access_token is invalid or not latest");
            JsonObject answer = new JsonObject();
            answer.addProperty("openid", user);
            return answer;
        });
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
