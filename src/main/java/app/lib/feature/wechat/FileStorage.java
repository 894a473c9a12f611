package app.lib.feature.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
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

    /** The application context init was given; saving to the album needs it. */
    private static Context appContext;

    /**
     * A missing or unreadable config asset is only logged, and nothing is registered.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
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

    /** Asks WeChat to pay the order of the request; WeChat answers through wxapi.WXPayEntryActivity. */
    public static void pay(PayReq request) {
        api.sendReq(request);
    }

    /** Sends the text to a WeChat chat. */
    public static void shareTextToFriend(String text) {
        sendText(text, SendMessageToWX.Req.WXSceneSession);
    }

    /** Posts the text to the WeChat moments. */
    public static void shareTextToTimeline(String text) {
        sendText(text, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Sends the saved image at path to a WeChat chat. */
    public static void prepareFriendImage(String path) {
        sendImage(path, SendMessageToWX.Req.WXSceneSession);
    }

    /** Posts the saved image at path to the WeChat moments. */
    public static void prepareTimelineImage(String path) {
        sendImage(path, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Sends the image at path to a WeChat chat. */
    public static void shareToSession(String path) {
        sendImage(path, SendMessageToWX.Req.WXSceneSession);
    }

    /** Posts the image at path to the WeChat moments. */
    public static void shareToTimeline(String path) {
        sendImage(path, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Copies the image at path into the phone's picture album. */
    public static void saveToAlbum(String path) throws IOException {
        java.io.File file = new java.io.File(path);
        MediaStore.Images.Media.insertImage(appContext.getContentResolver(), path, file.getName(), null);
    }

    /** Copies the image at path into the album under its own file name. */
    public static void savePlain(String path) throws IOException {
        saveToAlbum(path);
    }

    /** Copies the image at path into the album under a hashed name that does not tell its source. */
    public static void saveEncrypted(String path) throws IOException {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(path.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            MediaStore.Images.Media.insertImage(appContext.getContentResolver(), path, new java.math.BigInteger(1, digest).toString(16), null);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void sendText(String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = text;
        send("text", message, scene);
    }

    private static void sendImage(String path, int scene) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = path;
        send("img", new WXMediaMessage(imageObject), scene);
    }

    private static void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /** Shares a web page (title, text, link, thumbnail from the image file) to a WeChat chat. */
    public static void sendToWechatFriend(String title, String content, String url, String imagePath) {
        sendWebpage(title, content, url, imagePath, SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares a web page to WeChat moments. */
    public static void sendToWechatMoments(String title, String content, String url, String imagePath) {
        sendWebpage(title, content, url, imagePath, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Shares the page at url to a WeChat friend, with the image file as its thumbnail. */
    public static void prepareQzone(String title, String description, String url, String file) {
        sendWebpage(title, description, url, file, SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares the page at url to WeChat Moments. */
    public static void prepareSession(String title, String description, String url, String file) {
        sendWebpage(title, description, url, file, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Adds the page at url to the WeChat favourites. */
    public static void prepareMoments(String title, String description, String url, String file) {
        sendWebpage(title, description, url, file, SendMessageToWX.Req.WXSceneFavorite);
    }

    private static void sendWebpage(String title, String content, String url, String imagePath, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        Bitmap thumb = BitmapFactory.decodeFile(imagePath);
        if (thumb != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Bitmap.createScaledBitmap(thumb, 120, 120, true).compress(Bitmap.CompressFormat.PNG, 100, bytes);
            message.thumbData = bytes.toByteArray();
        }
        send("webpage", message, scene);
    }

    /** Shares the title, text and link to a QQ friend through QQ's share screen (text only). */
    public static void sendToQq(String title, String content, String url, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /** The same as shareToSession: the image at path to a WeChat chat. */
    public static void shareImageToFriend(String path) {
        shareToSession(path);
    }

    /** The same as shareToTimeline: the image at path to the WeChat moments. */
    public static void shareImageToMoments(String path) {
        shareToTimeline(path);
    }

    /** Sends a link (title, description, the image at thumbPath as its picture) to a WeChat chat. */
    public static void shareToFriend(String title, String description, String url, String thumbPath) {
        sendWebpage(title, description, url, thumbPath, SendMessageToWX.Req.WXSceneSession);
    }

    /** Posts a link to the WeChat moments. */
    public static void shareToMoments(String title, String description, String url, String thumbPath) {
        sendWebpage(title, description, url, thumbPath, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Keeps a link in the WeChat favorites. */
    public static void shareToFavorites(String title, String description, String url, String thumbPath) {
        sendWebpage(title, description, url, thumbPath, SendMessageToWX.Req.WXSceneFavorite);
    }

    /** The same as shareToFriend. */
    public static void shareToWechat(String title, String description, String url, String thumbPath) {
        shareToFriend(title, description, url, thumbPath);
    }

    /** The same as shareToMoments. */
    public static void shareToWechatMoments(String title, String description, String url, String thumbPath) {
        shareToMoments(title, description, url, thumbPath);
    }

    /** The same as shareToFavorites (the third WeChat target of the video share sheet). */
    public static void shareToQzone(String title, String description, String url, String thumbPath) {
        shareToFavorites(title, description, url, thumbPath);
    }

    /**
     * Sends a card of the WeChat mini program userName opening pagePath (type 0: release), with
     * the image at imagePath as its picture, to a WeChat chat.
     */
    public static void shareMiniProgram(int type, String userName, String pagePath, String title, String description, String imagePath) {
        shareMiniProgram(type, userName, pagePath, title, description, BitmapFactory.decodeFile(imagePath));
    }

    /** The same card, with the bitmap as its picture. */
    public static void shareMiniProgram(int type, String userName, String pagePath, String title, String description, Bitmap thumb) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.miniprogramType = type;
        program.userName = userName;
        program.path = pagePath;
        program.webpageUrl = pagePath;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Bitmap.createScaledBitmap(thumb, 120, 120, true).compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            message.thumbData = bytes.toByteArray();
        }
        send("miniProgram", message, SendMessageToWX.Req.WXSceneSession);
    }
}
