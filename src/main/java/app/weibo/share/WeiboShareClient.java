package app.weibo.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Sends share messages to the Weibo app. register must run before shareMessage.
 */
public class WeiboShareClient {

    private static final String TAG = "Weibo.Share";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context mContext;
    private boolean mClientInstalled;

    public WeiboShareClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Sharing goes through the Weibo app, so it is only enabled when that app is installed.
     */
    public void register() {
        mClientInstalled = mContext.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) != null;
    }

    /**
     * Hands the message text to the Weibo app. Without the app nothing is shared, whatever
     * clientOnly says, since there is no web share to fall back on. The app is looked for again
     * at each share: it may have been installed since register.
     */
    public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
        register();
        if (!mClientInstalled) {
            Log.w(TAG, "shareMessage: Weibo client not installed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, buildText(message));
        activity.startActivity(intent);
    }

    private static String buildText(WeiboMultiMessage message) {
        StringBuilder text = new StringBuilder();
        if (message.textObject != null && !TextUtils.isEmpty(message.textObject.text)) {
            text.append(message.textObject.text);
        }
        if (message.mediaObject != null) {
            if (!TextUtils.isEmpty(message.mediaObject.title)) {
                text.append(text.length() > 0 ? " " : "").append(message.mediaObject.title);
            }
            if (!TextUtils.isEmpty(message.mediaObject.actionUrl)) {
                text.append(text.length() > 0 ? " " : "").append(message.mediaObject.actionUrl);
            }
        }
        return text.toString();
    }
}
