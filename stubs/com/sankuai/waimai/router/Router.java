// Stand-in for WMRouter's Router (com.sankuai.waimai.router:router, not served).
// startUri opens a route path through the DefaultRootUriHandler given to init. getService looks a
// service up in META-INF/router/services.txt (written by hand, as WMRouter's annotation processor
// is absent); a missing entry gives null.
package com.sankuai.waimai.router;

import android.content.Context;
import android.util.Log;

import com.sankuai.waimai.router.annotation.RouterService;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Static state links the calls: init stores the root handler that startUri and getContext read,
 * and getService resolves entries from every services.txt on the class path, read once into a
 * cached map. Each line holds the interface name, the key, the implementing class and, optionally,
 * a static no-argument provider method. For the key /singleton, one instance per class is kept.
 */
public class Router {

    private static final String TAG = "Router";
    private static final String SERVICES = "META-INF/router/services.txt";
    private static final String SINGLETON = "/singleton";

    private static DefaultRootUriHandler sRootHandler;
    /** "interface key" -> fields of a services.txt line: implementing class [, provider method]. */
    private static Map<String, String[]> sServices;
    private static final Map<Class<?>, Object> sSingletons = new HashMap<>();

    public static synchronized void init(DefaultRootUriHandler rootHandler) {
        sRootHandler = rootHandler;
    }

    /**
     * The application context kept by init, or null before init.
     */
    public static synchronized Context getContext() {
        return sRootHandler == null ? null : sRootHandler.getContext();
    }

    public static void startUri(Context context, String path) {
        startUri(new DefaultUriRequest(context, path));
    }

    public static void startUri(DefaultUriRequest request) {
        DefaultRootUriHandler handler;
        synchronized (Router.class) {
            handler = sRootHandler;
        }
        if (handler == null) {
            Log.w(TAG, "init was not called; no route opens");
            return;
        }
        handler.startUri(request);
    }

    /**
     * Returns the service registered for the interface and key, or null when none is.
     */
    public static synchronized <T> T getService(Class<T> type, String key) {
        String[] entry = services().get(type.getName() + " " + key);
        if (entry == null) {
            Log.w(TAG, "no service " + type.getName() + " " + key);
            return null;
        }
        try {
            Class<?> impl = Class.forName(entry[0], true, Router.class.getClassLoader());
            if (!impl.isAnnotationPresent(RouterService.class) || !type.isAssignableFrom(impl)) {
                Log.e(TAG, entry[0] + " is not a @RouterService implementing " + type.getName());
                return null;
            }
            Object service;
            if (entry.length > 1) {
                Method provider = impl.getDeclaredMethod(entry[1]);
                if (!Modifier.isStatic(provider.getModifiers())) {
                    Log.e(TAG, entry[0] + "." + entry[1] + " is not static");
                    return null;
                }
                service = provider.invoke(null);
            } else if (SINGLETON.equals(key)) {
                service = sSingletons.get(impl);
                if (service == null) {
                    service = impl.getDeclaredConstructor().newInstance();
                    sSingletons.put(impl, service);
                }
            } else {
                service = impl.getDeclaredConstructor().newInstance();
            }
            return type.cast(service);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot make service " + entry[0], e);
            return null;
        }
    }

    /**
     * A read error is logged, and the lines read before it stay cached, so no later lookup reads
     * the files again. A later line with the same interface and key replaces an earlier one.
     */
    private static Map<String, String[]> services() {
        if (sServices != null) {
            return sServices;
        }
        Map<String, String[]> services = new HashMap<>();
        try {
            Enumeration<URL> files = Router.class.getClassLoader().getResources(SERVICES);
            while (files.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        files.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] fields = line.split("\\s+");
                        if (fields.length < 3 || fields.length > 4) {
                            Log.e(TAG, "bad line in " + SERVICES + ": " + line);
                            continue;
                        }
                        String[] entry = new String[fields.length - 2];
                        System.arraycopy(fields, 2, entry, 0, entry.length);
                        services.put(fields[0] + " " + fields[1], entry);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + SERVICES, e);
        }
        sServices = services;
        return services;
    }
}
