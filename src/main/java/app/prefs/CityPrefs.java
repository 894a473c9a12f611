/*
 * Static accessors over a private SharedPreferences file that stores the area dictionary version,
 * the chosen company as Gson JSON, guide and city-company selection flags, a hide-gains flag and
 * an unread message count. Each call builds a fresh wrapper from the application Context found
 * through the router, so no instance needs to be kept.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.waimai.router.Router;

import app.data.model.IdNamePair;

public class CityPrefs {

    public SharedPreferences prefs;

    public CityPrefs(Context context) {
        prefs = context.getSharedPreferences("city", Context.MODE_PRIVATE);
    }

    public static CityPrefs getInstance() {
        // Requires the router to have a Context registered under "/application".
        return new CityPrefs(
                Router.getService(Context.class, "/application"));
    }


    public static String getAreaDictVersion() {
        return getInstance().prefs.getString("area_dict_version", "");
    }

    public static void setAreaDictVersion(String version) {
        SharedPreferences.Editor editor = getInstance().prefs.edit();
        editor.putString("area_dict_version", version);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        editor.apply();
    }

    public static IdNamePair getCurrentCompany() {
        String companyData = getInstance().prefs.getString("current_company", "");
        // With nothing stored, returns an empty IdNamePair instead of null.
        if (TextUtils.isEmpty(companyData)) {
            return new IdNamePair();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(companyData, IdNamePair.class);
        }
    }

    public static void setCurrentCompany(IdNamePair model) {
        Gson gson = new Gson();
        // Saved as JSON and read back by getCurrentCompany with the same class.
        getInstance().prefs.edit().putString("current_company", gson.toJson(model))
                .apply();
    }

    public static boolean isGuideComplete() {
        return getInstance().prefs.getBoolean("is_guide_complete", false);
    }

    public static void markGuideComplete() {
        getInstance().prefs.edit().putBoolean("is_guide_complete", true).apply();
    }

    public static boolean isHideGains() {
        return getInstance().prefs.getBoolean("is_hide_gains", false);
    }


    public static void setHideGains(boolean hideGains) {
        getInstance().prefs.edit().putBoolean("is_hide_gains", hideGains).apply();
    }

    public static boolean isSelectCityCompanyComplete() {
        return getInstance().prefs.getBoolean("is_select_city_company_complete", false);
    }

    /**
     * Removing the key makes isSelectCityCompanyComplete fall back to its default of false.
     */
    public static void clearSelectCityCompany() {
        getInstance().prefs.edit().remove("is_select_city_company_complete").apply();
    }


    public static void markSelectCityCompanyComplete() {
        getInstance().prefs.edit().putBoolean("is_select_city_company_complete", true).apply();
    }


    public static int getUnreadMessageCount() {
        // Defaults to 0 when never set.
        return getInstance().prefs.getInt("un_read_message_count", 0);
    }

    public static void setUnreadMessageCount(int count) {
        getInstance().prefs.edit()
                .putInt("un_read_message_count", count).apply();
    }
}
