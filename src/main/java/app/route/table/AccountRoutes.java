/*
 * Registers three account paths with the given registry, each naming a class under the account
 * view packages by its fully qualified string.
 */
package app.route.table;

import app.route.core.api.registry.RouteProvider;
import app.route.core.api.registry.RouteRegistry;

public class AccountRoutes implements RouteProvider {

    @Override
    public void register(RouteRegistry r) {
        r.addRoute("", "", "/start_agreement", "com.brinoza.business.account.view.agreement.AgreementActivity", false);
        r.addRoute("", "", "/start_login", "com.brinoza.business.account.view.main.MainActivity", false);
        r.addRoute("", "", "/start_reset_password", "com.brinoza.business.account.view.resetpassword.ResetPasswordActivity", false);
    }
}
