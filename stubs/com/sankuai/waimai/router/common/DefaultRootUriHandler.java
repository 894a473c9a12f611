// Stand-in for WMRouter's DefaultRootUriHandler (com.sankuai.waimai.router:router, not served).
// Holds the application context and the route table (path -> activity class name), filled from the
// app's route tables (app.route.core.api.registry.RouteProvider, found with java.util.ServiceLoader),
// and starts the activity a request names.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import app.route.core.api.registry.RouteProvider;
import app.route.core.api.registry.RouteRegistry;

public class DefaultRootUriHandler implements RouteRegistry {

    private static final String TAG = "Router";

    private final Context mContext;
    private final Map<String, String> mRoutes = new HashMap<>();

    public DefaultRootUriHandler(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (RouteProvider provider : ServiceLoader.load(RouteProvider.class, RouteProvider.class.getClassLoader())) {
            provider.register(this);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Paths are kept as the tables write them; callers use the same spelling (with or without the
     * leading slash), so a lookup matches the exact string. The exported flag is not used: every
     * request comes from inside the app.
     */
    @Override
    public void addRoute(String scheme, String host, String path, String activityClassName, boolean exported) {
        mRoutes.put(key(scheme, host, path), activityClassName);
    }

    /**
     * Returns the activity class name registered for an in-app path, or null.
     */
    public String findActivity(String path) {
        return mRoutes.get(key("", "", path));
    }

    private static String key(String scheme, String host, String path) {
        return scheme + "://" + host + path;
    }

    /**
     * Starts the activity registered for the request's path with the request's extras. From a
     * fragment that is added, or from an activity, a request code means startActivityForResult;
     * from any other context the activity starts in a new task. An unknown path is logged and
     * nothing starts.
     */
    public void startUri(DefaultUriRequest request) {
        String className = findActivity(request.getPath());
        if (className == null) {
            Log.w(TAG, "no route for path " + request.getPath());
            return;
        }
        Fragment fragment = request.getFragment();
        Context context = request.getContext();
        if (context == null && fragment != null) {
            context = fragment.getContext();
        }
        if (context == null) {
            context = mContext;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtras(request.getExtras());
        Integer requestCode = request.getRequestCode();
        try {
            if (fragment != null && fragment.isAdded()) {
                if (requestCode != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (context instanceof Activity) {
                if (requestCode != null) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "cannot start " + className + " for path " + request.getPath(), e);
        }
    }
}
