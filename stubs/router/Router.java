// Another shortened name of WMRouter's Router (not served): navigate = startUri. Hands on to the
// stand-in com.sankuai.waimai.router.Router.
package router;

import router.request.RouteRequestBuilder;

public class Router {

    public static void navigate(RouteRequestBuilder request) {
        com.sankuai.waimai.router.Router.startUri(request);
    }
}
