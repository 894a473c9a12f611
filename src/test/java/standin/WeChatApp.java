package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part of the WeChat stand-in: "installs" the WeChat app on the Robolectric device, as
 * the package the WeChat OpenSDK looks for (with the signature the SDK checks, read from the SDK),
 * whose entry activity is the stand-in com.tencent.mm.plugin.base.stub.WXEntryActivity (stubs/).
 */
public final class WeChatApp {

    private WeChatApp() {
    }

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // WeChat names the activity that takes a payment here; the stand-in entry takes it too
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        info.signatures = new Signature[]{new Signature(sdkSignature())};
        ActivityInfo entry = new ActivityInfo();
        entry.packageName = info.packageName;
        entry.name = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
        entry.exported = true;
        entry.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[]{entry};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String sdkSignature() {
        try {
            Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
