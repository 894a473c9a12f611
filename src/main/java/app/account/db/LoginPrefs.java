/*
 * Keeps the login flag as the boolean "is_login" in the private "login" preferences file; it reads
 * false until markLoggedIn runs. getInstance builds a new wrapper on every call, and the flag
 * lives in the file.
 */
package app.account.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.waimai.router.Router;

public class LoginPrefs {

    public final SharedPreferences prefs;

    public LoginPrefs(Context context) {
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static LoginPrefs getInstance() {
        return new LoginPrefs(Router.getService(Context.class, "/application"));
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("is_login", false);
    }

    public void markLoggedIn() {
        // apply changes the in-memory value at once and writes to disk later, so isLoggedIn sees
        // the change immediately.
        prefs.edit().putBoolean("is_login", true).apply();
    }

    public void markLoggedOut() {
        prefs.edit().putBoolean("is_login", false).apply();
    }
}
