package app.lib.feature.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the application context for QQ sharing. init must run before anything is shared.
 * A share is handed to the QQ app: a link as text (title, summary, address), a picture as a file.
 */
public class ShareLauncher {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Shares a link (its title, summary and address; imageUrl is its picture) with a QQ friend. */
    public static void shareLink(Activity activity, String title, String summary, String url, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + url);
        launch(activity, intent);
    }

    /** The same as shareLink. */
    public static void launchQqFriendShare(Activity activity, String title, String summary, String url, String imageUrl) {
        shareLink(activity, title, summary, url, imageUrl);
    }

    /** Shares a link to QQ (Qzone), with the first of imageUrls as its picture. */
    public static void launchQqShare(Activity activity, String title, String summary, String url, ArrayList<String> imageUrls) {
        shareLink(activity, title, summary, url, imageUrls.isEmpty() ? null : imageUrls.get(0));
    }

    /**
     * Shares the picture at path (in the app's external "share" folder) with a QQ friend, through
     * the manifest's file provider for that folder.
     */
    public static void shareImage(Activity activity, String path) {
        Context context = activity != null ? activity : sContext;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".wechatFileProvider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launch(activity, intent);
    }

    private static void launch(Activity activity, Intent intent) {
        intent.setPackage(QQ_PACKAGE);
        (activity != null ? activity : sContext).startActivity(activity != null ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
