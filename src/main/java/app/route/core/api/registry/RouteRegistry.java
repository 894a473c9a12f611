package app.route.core.api.registry;

/**
 * Receives the entries of the route tables.
 */
public interface RouteRegistry {

    /**
     * Ties a path to the activity it opens. The tables pass an empty scheme and host for in-app
     * routes, and the path exactly as callers ask for it.
     *
     * @param activityClassName fully qualified name of the target activity
     * @param exported          whether other apps may open the route
     */
    void addRoute(String scheme, String host, String path, String activityClassName, boolean exported);
}
