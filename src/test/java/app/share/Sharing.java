package app.share;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.IdNamePair;
import app.prefs.CityPrefs;
import standin.StandInServer;

/** Test setup for the sharing screens: a seed account logged in, in its city. */
public final class Sharing {

    private Sharing() {
    }

    /** Keeps the stand-in's seed account as a login does, and its city company as chosen. */
    public static Account logIn(StandInServer server, String id) {
        JsonObject item = server.items("accounts").stream().filter(a -> id.equals(a.get("id").getAsString())).findFirst().get();
        Account account = new Gson().fromJson(item, Account.class);
        account.setTimestamp(System.currentTimeMillis());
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
}
