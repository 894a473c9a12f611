package app.lib.feature.wechat;

import android.content.Context;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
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

    /** Shares the page at url to a WeChat friend, with the image file as its thumbnail. */
    public static void prepareQzone(String title, String description, String url, String file) {
        sharePage(title, description, url, file, SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares the page at url to WeChat Moments. */
    public static void prepareSession(String title, String description, String url, String file) {
        sharePage(title, description, url, file, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Adds the page at url to the WeChat favourites. */
    public static void prepareMoments(String title, String description, String url, String file) {
        sharePage(title, description, url, file, SendMessageToWX.Req.WXSceneFavorite);
    }

    private static void sharePage(String title, String description, String url, String file, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        Bitmap image = BitmapFactory.decodeFile(file);
        if (image != null) {
            // WeChat takes a thumbnail of at most 32 KB
            ByteArrayOutputStream thumb = new ByteArrayOutputStream();
            Bitmap.createScaledBitmap(image, 120, 120, true).compress(Bitmap.CompressFormat.JPEG, 80, thumb);
            message.thumbData = thumb.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
