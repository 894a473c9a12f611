package app.wechat;

import app.lib.feature.wechat.FileStorage;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Asks WeChat to sign the user in for the app. WeChat answers through the app's WXEntryActivity,
 * which posts an AuthEvent.
 */
public class WeChatAuth {

    public static void requestAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        FileStorage.api.sendReq(req);
    }
}
