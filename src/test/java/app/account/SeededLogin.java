/*
 * Puts a test into the logged-in state of a seeded StandInServer account. as looks up the
 * account's JSON item by id and converts it with Gson. It then saves the account through a freshly
 * opened AccountDbHelper, marks the login and makes the account's city the current one.
 */
package app.account;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.IdNamePair;
import app.prefs.CityPrefs;
import standin.StandInServer;

/** Test setup: a seed account of the stand-in logged in as a login leaves it, in its city. */
public final class SeededLogin {

    private SeededLogin() {
    }

    public static Account as(StandInServer server, String id) {
        // Throws if no seed account has this id, because find ends in Optional.get().
        JsonObject item = HomeSeed.find(server, "accounts", "id", id);
        Account account = new Gson().fromJson(item, Account.class);
        account.setTimestamp(System.currentTimeMillis());
        // Closing and dropping the helper singleton makes getInstance open this test's database,
        // not one left open by an earlier test.
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
        IdNamePair city = new IdNamePair();
        city.setId(account.getCityId());
        city.setName(account.getCity());
        CityPrefs.setCurrentCompany(city);
        return account;
    }

    /** Seed lookups. */
    public static final class HomeSeed {
        private HomeSeed() {
        }

        public static JsonObject find(StandInServer server, String collection, String field, String value) {
            // Every item must have the field, or get(field) is null and the lookup throws. The
            // first match wins.
            return server.items(collection).stream().filter(a -> value.equals(a.get(field).getAsString())).findFirst().get();
        }
    }
}
