/*
 * Registers the single /start_im path, mapping it to IMActivity through its fully qualified class
 * string.
 */
package app.route.table;

import app.route.core.api.registry.RouteProvider;
import app.route.core.api.registry.RouteRegistry;

public class ImRoutes implements RouteProvider {

    @Override
    public void register(RouteRegistry r) {
        r.addRoute("", "", "/start_im", "com.netease.nim.IMActivity", false);
    }
}
