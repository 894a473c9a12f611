// Stand-in for WeChat's sign-in service, which can't be had here: the WeChat user signed in on this
// device (-Dwechat.openid, or none when set empty: WeChat then denies the app's request), the
// one-time codes WeChat grants the app, and their redemption, which the app's server does.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChatService {

    /** The signed-in WeChat user's open id; null: nobody, every auth request is denied. */
    public static volatile String openId = emptyToNull(System.getProperty("wechat.openid", "wx-open-1001"));

    private static final Map<String, String> codes = new ConcurrentHashMap<>();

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

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
