/*
 * Fetches the ImService implementation registered with the router under the "/singleton" key.
 */
package app.im.api;

import com.sankuai.waimai.router.Router;

public class ImServiceLocator {

    public static ImService getService() {
        return Router.getService(ImService.class, "/singleton");
    }
}
