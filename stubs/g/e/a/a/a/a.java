// Shortened name of the DouYin OpenSDK's DouYinOpenApiFactory (stand-in in
// com.bytedance.sdk.open.douyin): a = create, b = init.
package g.e.a.a.a;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

public class a {

    public static g.e.a.a.a.g.a a(Activity activity) {
        return new g.e.a.a.a.g.a(DouYinOpenApiFactory.create(activity));
    }

    public static boolean b(b config) {
        return DouYinOpenApiFactory.init(config);
    }
}
