/*
 * Fetches the AccountService implementation that the router registers under "/singleton".
 */
package app.account.api;

import com.sankuai.waimai.router.Router;

public class AccountRouter {

    public static AccountService getService() {
        return Router.getService(AccountService.class, "/singleton");
    }
}
