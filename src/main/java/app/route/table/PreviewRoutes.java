/*
 * Registers one path, /preview, which lacks the start_ prefix used elsewhere, naming
 * PreviewActivity by its fully qualified string.
 */
package app.route.table;

import app.route.core.api.registry.RouteProvider;
import app.route.core.api.registry.RouteRegistry;

public class PreviewRoutes implements RouteProvider {

    @Override
    public void register(RouteRegistry r) {
        r.addRoute("", "", "/preview", "com.brinoza.feature.preview.view.PreviewActivity", false);
    }
}
