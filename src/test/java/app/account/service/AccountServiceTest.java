/*
 * Checks that a login through the login screen is kept on the device. After the helper and the
 * service are rebuilt, the account is still there and launching goes to the main screen, until
 * logout sends launch back to login. The second test logs in on top of an account table left at
 * database version 2, showing the account survives the update.
 */
package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.brinoza.business.account.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;
import app.account.api.AccountRouter;
import app.account.api.AccountService;
import app.account.db.AccountDbHelper;
import app.account.model.Account;
import app.launcher.LaunchRouter;
import app.login.ui.Ui;
import app.service.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    private static final String LOGIN = MainActivity.class.getName();
    private Ui ui;

    @Before
    public void open() {
        // Each test gets its own Ui, whose server items the assertions read.
        ui = new Ui();
    }

    @After
    public void close() {
        ui.close();
    }

    @Test
    public void loginStateAndAccountSurviveARestartUntilLogout() {
        AccountService service = AccountRouter.getService();
        // The test starts logged out, so launch routing must open the login screen first.
        assertFalse(service.isLogin());
        LaunchRouter.routeOnLaunch(RuntimeEnvironment.getApplication());
        assertNotNull(ui.started(LOGIN));

        MainActivity login = ui.open(MainActivity.class);
        ((EditText) login.findViewById(R.id.edit_0)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.edit_1)).setText("abc12345");
        login.findViewById(R.id.btn_4).performClick();
        assertNotNull(ui.waitStarted(Ui.MAIN));
        // Logging in also sets the current city, checked here through ServiceLocator.
        assertEquals("310100", ServiceLocator.getService().getCurrentCity().getId());

        // a restart: the helper and the service are made anew and read what the device kept
        AccountDbHelper.instance = null;
        service = new AccountServiceImpl();
        assertTrue(service.isLogin());
        Account account = service.getAccount();
        assertEquals("1001", account.getUserId());
        assertEquals("1001", account.getAccountId());
        assertEquals("Zhang Wei", account.getNickname());
        assertEquals("Sunrise Realty", account.getCompany().getCompanyName());
        // The token must match the first account item on the server, so the test relies on that
        // item being the one just logged in.
        assertEquals(ui.server.items("accounts").get(0).get("token").getAsString(), account.getToken());
        LaunchRouter.routeOnLaunch(RuntimeEnvironment.getApplication());
        assertNotNull(ui.started(Ui.MAIN));

        // A fresh service after logout must read logged out, which shows the logout reached
        // storage and not only this instance.
        service.notifyLogout();
        assertFalse(new AccountServiceImpl().isLogin());
        LaunchRouter.routeOnLaunch(RuntimeEnvironment.getApplication());
        assertNotNull(ui.started(LOGIN));
    }

    @Test
    public void anAccountIsKeptAfterAnUpdateFromTheSecondDatabaseVersion() {
        // the account table as version 2 of the app left it on the device
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("account.db"), null);
        // Created before any app code opens the file, so the app finds this table and version 2
        // rather than making its own.
        old.execSQL("CREATE TABLE account (id TEXT PRIMARY KEY, token TEXT, account TEXT, phone TEXT, role TEXT, city_id TEXT,"
                + " city_name TEXT, shop_id TEXT, nickname TEXT, gender TEXT, head TEXT, qr_code TEXT, province TEXT, city TEXT,"
                + " district TEXT, company_id TEXT, company_name TEXT, store_id TEXT, store_name TEXT, store_manage_name TEXT,"
                + " store_manage_phone TEXT, password TEXT, timestamp INTEGER, is_show INTEGER)");
        old.setVersion(2);
        old.close();

        MainActivity login = ui.open(MainActivity.class);
        ((EditText) login.findViewById(R.id.edit_0)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.edit_1)).setText("abc12345");
        login.findViewById(R.id.btn_4).performClick();
        assertNotNull(ui.waitStarted(Ui.MAIN));

        // Rebuilt as in the first test's restart, so the account is read back from the updated
        // table.
        AccountDbHelper.instance = null;
        AccountService service = new AccountServiceImpl();
        assertTrue(service.isLogin());
        assertEquals("1001", service.getAccount().getUserId());
    }
}
