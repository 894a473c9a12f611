package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoza.business.city.view.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.IdRes;
import app.account.api.AccountRouter;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.prefs.CityPrefs;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        AccountDbHelper.instance = null;
    }

    /** Keeps the stand-in's account as a login does: saved in the account store, marked logged in. */
    private Account logIn(String id) {
        for (JsonObject item : server.items("accounts")) {
            if (id.equals(item.get("id").getAsString())) {
                Account account = new Gson().fromJson(item, Account.class);
                AccountDbHelper.getInstance().saveAccount(account);
                LoginPrefs.getInstance().markLoggedIn();
                return account;
            }
        }
        throw new AssertionError("no account " + id);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Fragment tab(MainActivity activity, int index) {
        return ((MainFragment) activity.mFragment).getChildFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    @Test
    public void mineTabShowsTheUserFromTheStandIn() throws Exception {
        logIn("u3");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(IdRes.tab_mine).performClick();
        View mine = tab(activity, MainFragment.TAB_MINE).getView();
        waitFor(() -> text(mine, IdRes.nickname).length() > 0);
        assertEquals("Sun Hao", text(mine, IdRes.nickname));
    }
}
