package app.route.core.api.registry;

/**
 * A route table. Each table is listed in
 * META-INF/services/app.route.core.api.registry.RouteProvider and is loaded with
 * java.util.ServiceLoader when the router starts, so it needs a public no-argument constructor.
 */
public interface RouteProvider {

    /**
     * Adds this table's routes to the given registry.
     */
    void register(RouteRegistry r);
}
