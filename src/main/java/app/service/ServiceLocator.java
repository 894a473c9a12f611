package app.service;

import com.sankuai.waimai.router.Router;

public class ServiceLocator {

    // Looks up the router-registered CityService implementation.
    public static CityService getService() {
        return Router.getService(CityService.class, "/singleton");
    }
}
