/*
 * Shares content through the Weibo SDK from static helpers. initSdk must run first: it reads the
 * app key, redirect URL and scope from the weibo.json asset, installs the SDK, and registers the
 * shared WeiboShareClient. The share methods then build a WeiboMultiMessage, either an image plus
 * text or a web page with a thumbnail fitted to 150 by 150, and hand it to that client with an
 * activity.
 */
package app.weibo.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.Utility;

import java.io.IOException;

public class ShareHelper {

    /**
     * Set only by initSdk; the share methods dereference it, so they need a successful initSdk
     * first.
     */
    public static WeiboShareClient client;

    /**
     * @return ImageObject
     * @Description: 创建图片消息对象
     */
    public static ImageObject createImageObject(String path) {
        ImageObject imageObject = new ImageObject();
        imageObject.title = "";
        imageObject.imagePath = path;
        return imageObject;
    }

    /**
     * @return TextObject
     * @Description: 创建文本消息对象。
     */
    public static TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * @param title       标题
     * @param description 描述
     * @param url         点击消息的跳转 URL
     * @param thumbImage  缩略图路径
     * @return WebpageObject
     * @Description: 创建多媒体（网页）消息对象。
     */
    public static WebpageObject createWebpageObject(String title, String description, String url, String thumbImage) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call identifies this media object to the SDK.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;

        // 设置缩略图
        Bitmap bitmap = ThumbnailUtil.extractThumbNail(thumbImage, 150, 150, false);
        // The thumbnail is decoded from the file path and scaled, uncropped, to fit inside 150 by
        // 150; it is null if decoding fails.
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = url;
        return mediaObject;
    }


    public static void initSdk(Context context) {
        try {
            WeiboConfig weiboConfig = ThumbnailUtil.loadWeiboConfig(context);

            AuthInfo authInfo = new AuthInfo(context, weiboConfig.getAppKey(), weiboConfig.getRedirectUrl(), weiboConfig.getScope());
            WbSdk.install(context, authInfo);
            client = new WeiboShareClient(context);
            client.register();

        } catch (IOException e) {
            // A missing or unreadable weibo.json only prints a stack trace and leaves client
            // unchanged.
            e.printStackTrace();
        }
    }

    public static void shareImageAndText(Activity activity, String image, String text) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = createImageObject(image);
        weiboMessage.textObject = createTextObject(text);
        client.shareMessage(activity, weiboMessage, true);
    }

    public static void shareWebpage(Activity activity, String title, String desc, String linkUrl, String thumb) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = createWebpageObject(title, desc, linkUrl, thumb);
        client.shareMessage(activity, weiboMessage, true);
    }
}
