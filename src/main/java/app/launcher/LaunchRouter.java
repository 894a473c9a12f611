/*
 * Picks the first screen at launch: the guide if it is not finished, otherwise the main page when
 * the account is logged in, or the login flow when it is not. Both services are obtained from
 * service locators.
 */
package app.launcher;

import android.content.Context;

import app.account.api.AccountRouter;
import app.account.api.AccountService;
import app.service.CityService;
import app.service.ServiceLocator;
import com.sankuai.waimai.router.Router;

public class LaunchRouter {

    public static void routeOnLaunch(Context context) {
        CityService cityService = ServiceLocator.getService();
        if (cityService.isGuideComplete()) {
            AccountService accountService = AccountRouter.getService();
            if (accountService.isLogin()) {
                Router.startUri(context, "/start_main");
            } else {
                accountService.startLogin(context);
            }
        } else {
            cityService.startGuide(context);
        }
    }
}
