package app.lib.feature.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

/**
 * Holds the app's WeChat API. init must run before api is used.
 */
public class FileStorage {

    /**
     * Only init sets this. It stays null if reading the config throws.
     */
    public static IWXAPI api;

    /**
     * A missing or unreadable config asset is only logged, and nothing is registered.
     */
    public static void init(Context context) {
        try {
            AppConfig config = ConfigReader.read(context);
            api = WXAPIFactory.createWXAPI(context, config.getAppId(), true);
            api.registerApp(config.getAppId());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the WeChat mini program userName at path; type is the mini program type (0: release).
     */
    public static void launchMiniProgram(int type, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }
}
