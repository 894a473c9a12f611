/*
 * Persists one is_login boolean in the private "im" SharedPreferences file. getInstance builds a
 * new wrapper on each call around the application Context obtained from the router. Writes use
 * apply, which saves to disk asynchronously.
 */
package app.im.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.waimai.router.Router;

public class LoginPrefs {

    public final SharedPreferences prefs;

    public LoginPrefs(Context context) {
        prefs = context.getSharedPreferences("im", Context.MODE_PRIVATE);
    }

    public static LoginPrefs getInstance() {
        Context context = Router.getService(Context.class, "/application");
        return new LoginPrefs(context);
    }

    public boolean isLoggedIn() {
        // Returns false when the key has never been written.
        return prefs.getBoolean("is_login", false);
    }

    public void setLoggedIn() {
        prefs.edit().putBoolean("is_login", true).apply();
    }

    public void setLoggedOut() {
        prefs.edit().putBoolean("is_login", false).apply();
    }
}
