// WMRouter's Router under its real class name in the shortened package (not served). Hands on to
// the stand-in com.sankuai.waimai.router.Router: e = startUri(context, path), c = getService.
package g.u.a.a;

import android.content.Context;

public class Router {

    public static void e(Context context, String path) {
        com.sankuai.waimai.router.Router.startUri(context, path);
    }

    public static <T> T c(Class<T> type, String key) {
        return com.sankuai.waimai.router.Router.getService(type, key);
    }
}
