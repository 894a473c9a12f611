/*
 * Registers the single /start_upgrade path with the given registry, naming UpgradeDialogActivity
 * by its fully qualified class string.
 */
package app.route.table;

import app.route.core.api.registry.RouteProvider;
import app.route.core.api.registry.RouteRegistry;

public class UpgradeRoutes implements RouteProvider {

    @Override
    public void register(RouteRegistry r) {
        r.addRoute("", "", "/start_upgrade", "com.brinoza.business.upgrade.UpgradeDialogActivity", false);
    }
}
