// Shortened name of WMRouter's Router (not served). Hands on to the stand-in
// com.sankuai.waimai.router.Router: f = startUri(request), e = startUri(context, path),
// c = getService(type, key), d = init(root handler).
package g.u.a.a;

import android.content.Context;

import com.sankuai.waimai.router.Router;

public class a {

    public static void d(g.u.a.a.d.a rootHandler) {
        Router.init(rootHandler);
    }

    public static void e(Context context, String path) {
        Router.startUri(context, path);
    }

    public static void f(g.u.a.a.d.b request) {
        Router.startUri(request);
    }

    public static <T> T c(Class<T> type, String key) {
        return Router.getService(type, key);
    }
}
