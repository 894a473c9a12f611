package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the Weibo and DouYin stand-ins: "installs" the Weibo app (its launcher
 * screen, which the app looks for before it hands a share to Weibo) and the DouYin app (the share
 * screen the DouYin SDK stand-in sends a share to) on the Robolectric device. Their screens are
 * outside the app: the start driver prints what is sent to them.
 */
public final class ShareApps {

    private ShareApps() {
    }

    public static void install() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity");
        shadowOf(packages).addActivityIfNotPresent(weibo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packages).addIntentFilterForActivity(weibo, launcher);
        shadowOf(packages).addActivityIfNotPresent(new ComponentName("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.share.SystemShareActivity"));
    }
}
