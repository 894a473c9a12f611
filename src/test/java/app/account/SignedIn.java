package app.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import standin.StandInServer;

/** Test setup of a logged-in account, as a login leaves it, and waiting for the app's async work. */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * Keeps the account in the app's own storage and marks it logged in, as a login does, and
     * gives the stand-in the same account.
     */
    public static Account as(StandInServer server, String id, String phone, String password) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("loginName", phone);
        item.addProperty("phone", phone);
        item.addProperty("password", password);
        server.items("accounts").removeIf(a -> id.equals(a.get("id").getAsString()));
        server.items("accounts").add(item);

        Account account = new Account();
        account.setId(id);
        account.setAccount(phone);
        account.setPhone(phone);
        account.setPassword(password);
        account.setToken("token-" + id);
        account.setTimestamp(System.currentTimeMillis());
        // a new process: the helper opens this test's database
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
        return account;
    }

    /** As above, with the account's role kept too. */
    public static Account as(StandInServer server, String id, String phone, String password, String role) {
        Account account = as(server, id, phone, password);
        account.setRole(role);
        AccountDbHelper.getInstance().saveAccount(account);
        return account;
    }

    /** The stand-in's account with that id. */
    public static JsonObject onServer(StandInServer server, String id) {
        return server.items("accounts").stream().filter(a -> id.equals(a.get("id").getAsString())).findFirst().get();
    }

    /** Runs the main looper until the condition holds (the requests run on io threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
