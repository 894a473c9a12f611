/*
 * Exercises the app's main screen under Robolectric against a StandInServer reset before each
 * test. logIn copies an account from the server into the app's account store, login flag and
 * current city, as a login would leave them. openMain builds the screen and records its controller
 * so that tearDown can destroy any screen still open. Tests switch bottom tabs by clicking, find
 * each tab's fragment by its "main_tab_" tag, and wait for asynchronous loads before asserting.
 * They cover the tabs for each account type, notification routing, a sticky upgrade event and
 * logout.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.account.SignedIn;
import app.IdRes;
import app.account.api.AccountRouter;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.core.business.upgrade.event.UpgradeEvent;
import app.data.model.IdNamePair;
import app.launcher.LaunchRouter;
import app.prefs.CityPrefs;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The screens start other activities from this application; nextStarted reads the queue of
     * started intents from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Holds every main screen a test opens, including the second one in tests that log in twice.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // Drops the account store's static instance, so the store from an earlier test is not
        // reused.
        AccountDbHelper.instance = null;
        // Sticky events stay on the process-wide default bus across tests. Without this, an
        // upgrade event posted by one test would reach the next test's main screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Main screens left open would stay subscribed to the process-wide event bus. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> main : opened) {
            // A test may already have destroyed its screen, as the upgrade test does with its
            // first one, so only screens still alive are destroyed here.
            if (!main.get().isDestroyed()) {
                main.pause().stop().destroy();
            }
        }
    }

    private ActivityController<MainActivity> openMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        return main;
    }

    /** Keeps the stand-in's account as a login does: saved in the account store, marked logged in. */
    private Account logIn(String id) {
        // A linear search over the server's accounts. An unknown id falls through to the
        // AssertionError below.
        for (JsonObject item : server.items("accounts")) {
            if (id.equals(item.get("id").getAsString())) {
                Account account = new Gson().fromJson(item, Account.class);
                account.setTimestamp(System.currentTimeMillis());
                AccountDbHelper.getInstance().saveAccount(account);
                LoginPrefs.getInstance().markLoggedIn();
                // the city company the account works in, as choosing it after login keeps it
                IdNamePair city = new IdNamePair();
                city.setId(account.getCityId());
                city.setName(account.getCity());
                CityPrefs.setCurrentCompany(city);
                return account;
            }
        }
        throw new AssertionError("no account " + id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call takes the next started intent from the application's queue and returns null
        // once the queue is empty. So assertNull(nextStarted()) checks that nothing more was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private Fragment tab(MainActivity activity, int index) {
        // Tab fragments are children of the main fragment, tagged "main_tab_" plus the tab index.
        // The lookup returns null if no fragment carries that tag.
        return ((MainFragment) activity.mFragment).getChildFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    @Test
    public void afterLoginTheTabsShowTheirScreensLoadedFromTheStandIn() throws Exception {
        logIn("1001");
        MainActivity activity = openMain(null).get();
        // Account 1001 has no business tab; its button is hidden.
        assertEquals(View.GONE, activity.findViewById(IdRes.tab_business).getVisibility());

        app.home.HomeFragment home = (app.home.HomeFragment) tab(activity, MainFragment.TAB_HOME);
        // Home loads its project list asynchronously, and two projects are expected for this
        // account.
        SignedIn.until(() -> home.adapter.getData().size() == 2);
        assertEquals("湖畔花园", home.adapter.getData().get(0).getProjectName());
        assertEquals("滨江一号", home.adapter.getData().get(1).getProjectName());
        SignedIn.until(() -> home.redEnvelopeButton.getVisibility() == View.VISIBLE);
        assertEquals("Shanghai", home.projectNumView.getText().toString());

        activity.findViewById(IdRes.tab_message).performClick();
        View messages = tab(activity, MainFragment.TAB_MESSAGE).getView();
        // The counts are hidden until they load, so the wait is on the expense count becoming
        // visible. The transfer count then stays hidden for this account.
        SignedIn.until(() -> messages.findViewById(IdRes.expense_sum_size).getVisibility() == View.VISIBLE);
        assertEquals("2", text(messages, IdRes.expense_sum_size));
        assertEquals("1", text(messages, IdRes.follow_up_size));
        assertEquals("1", text(messages, IdRes.tv_reset_broker_size));
        assertEquals(View.GONE, messages.findViewById(IdRes.tv_transfer_size).getVisibility());

        activity.findViewById(IdRes.tab_moments).performClick();
        app.moments.tabs.MomentsFragment moments = (app.moments.tabs.MomentsFragment) tab(activity, MainFragment.TAB_MOMENTS);
        // Waits for all four moment tabs before reading the first child page.
        SignedIn.until(() -> moments.tabLayout.getTabCount() == 4);
        // a broker's first moments page is the business news of their customers
        app.project.list4.ProjectListFragment records = (app.project.list4.ProjectListFragment) moments.getChildFragmentManager().getFragments().get(0);
        SignedIn.until(() -> records.adapter.getData().size() == 1);
        assertEquals("Wu Qiang", records.adapter.getData().get(0).getCustomerName());

        activity.findViewById(IdRes.tab_mine).performClick();
        // Switching tabs hides the previous tab's fragment rather than removing it, so the message
        // tab is still found by its tag, now hidden.
        assertTrue(tab(activity, MainFragment.TAB_MESSAGE).isHidden());
        View mine = tab(activity, MainFragment.TAB_MINE).getView();
        // The nickname is empty until the profile loads, so its length is awaited before the texts
        // are compared.
        SignedIn.until(() -> text(mine, IdRes.nickname).length() > 0);
        assertEquals("Zhang Wei", text(mine, IdRes.nickname));
        assertEquals("Shanghai · Sunrise Realty · Pudong Store", text(mine, IdRes.store_info));
    }

    @Test
    public void theBusinessAndMineTabsFollowTheAccountType() throws Exception {
        // the counts below are of these three reports; other areas seed more
        server.items("reports").removeIf(report -> !report.get("id").getAsString().matches("r[123]"));
        // Account 1004 gets the customer overview as its business tab and a ProfileFragment as its
        // mine tab.
        logIn("1004");
        MainActivity owner = openMain(null).get();
        owner.findViewById(IdRes.tab_business).performClick();
        View overview = tab(owner, MainFragment.TAB_BUSINESS).getView();
        assertTrue(tab(owner, MainFragment.TAB_BUSINESS) instanceof app.customer.overview.CustomerOverviewFragment);
        SignedIn.until(() -> "Zhao Lei".equals(text(overview, IdRes.nameView)));
        // Cell 0 is checked by both its label and its value, so the wait ends only once the data
        // layout has built both kinds of view.
        SignedIn.until(() -> "项目".equals(dataItem(overview, IdRes.dataLayout, 0, IdRes.nameText)) && "2".equals(dataItem(overview, IdRes.dataLayout, 0, IdRes.valueText)));
        // each report at its step (报备 r1, 到访 r2, 成交 r3); money: r3's deal, p3's settlements made out and paid back
        assertEquals(List.of("2", "1", "1", "0", "0", "0", "1", "0", "0", "0", "25000", "12000", "20000", "13000"), figures(overview));
        // the review items waiting and the requests originated pending
        assertEquals("3", text(overview, IdRes.countOneView));
        // countTwoView is read right after countOneView without its own wait, since the figures
        // above are already loaded.
        assertEquals("2", text(overview, IdRes.countTwoView));
        // this week (本周): only r2, reported today
        server.items("reports").get(1).addProperty("date", new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()));
        ((com.brinoza.business.city.widget.AutoRadioGroup) overview.findViewById(IdRes.radioGroup)).radioViews.get(1).performClick();
        // Clicking the second radio reloads the figures for the week. Cell 1 changing from 1 to 0
        // marks that the weekly figures have arrived.
        SignedIn.until(() -> "0".equals(dataItem(overview, IdRes.dataLayout, 1, IdRes.valueText)));
        // Only the first eleven cells are compared for the week; the last three are left
        // unchecked.
        assertEquals(List.of("2", "0", "1", "0", "0", "0", "0", "0", "0", "0", "0"), figures(overview).subList(0, 11));
        owner.findViewById(IdRes.tab_mine).performClick();
        assertTrue(tab(owner, MainFragment.TAB_MINE) instanceof app.profile.ui2.ProfileFragment);

        // Logging in as 1003 overwrites the stored account. The second main screen, opened after
        // it, shows that account's tabs, while the first screen stays open until tearDown.
        logIn("1003");
        MainActivity manager = openMain(null).get();
        manager.findViewById(IdRes.tab_business).performClick();
        View statistics = tab(manager, MainFragment.TAB_BUSINESS).getView();
        assertTrue(tab(manager, MainFragment.TAB_BUSINESS) instanceof app.home.banner.StatisticsFragment);
        // The statistics screen keeps its cells in data_group rather than dataLayout. Cell 0
        // reaching 3 marks the load done before cell 3 is read.
        SignedIn.until(() -> "3".equals(dataItem(statistics, IdRes.data_group, 0, IdRes.valueText)));
        assertEquals("1", dataItem(statistics, IdRes.data_group, 3, IdRes.valueText));
        manager.findViewById(IdRes.tab_mine).performClick();
        assertTrue(tab(manager, MainFragment.TAB_MINE) instanceof app.mine.MineFragment);
    }

    private static List<String> figures(View overview) {
        List<String> values = new ArrayList<>();
        // Reads the first 14 cells. Any cell not yet built comes back null, which makes the list
        // comparison fail.
        for (int i = 0; i < 14; i++) values.add(dataItem(overview, IdRes.dataLayout, i, IdRes.valueText));
        return values;
    }

    /** The text of a view in the index-th cell of an AutoDataLayout, or null before it is built. */
    private static String dataItem(View root, int layoutId, int index, int textId) {
        com.brinoza.business.city.widget.AutoDataLayout layout = root.findViewById(layoutId);
        // Reads the value views when textId is valueText; any other id reads the name views.
        java.util.List<androidx.appcompat.widget.AppCompatTextView> views = textId == IdRes.valueText ? layout.valueViews : layout.nameViews;
        // Returns null when the layout has not built its views, or has no more than index of them.
        // Wait conditions can therefore compare its result before the layout exists.
        return views == null || views.size() <= index ? null : views.get(index).getText().toString();
    }

    @Test
    public void notificationIntentMarksTheMessageReadAndOpensItsScreen() throws Exception {
        logIn("1001");
        // A tapped notification reaches the screen as its starting intent, carrying the message
        // id, type, subType and two ids.
        Intent tapped = new Intent(app, MainActivity.class)
                .putExtra("messageId", "n1").putExtra("type", 1).putExtra("subType", 1)
                .putExtra("commonId", "p1").putExtra("projectId", "p9");
        MainActivity activity = openMain(tapped).get();
        // Type 1 with subType 1 opens project details using commonId p1, not the projectId extra
        // p9.
        Intent details = nextStarted();
        assertEquals("com.brinoza.business.city.view.projectdetails.ProjectDetailsActivity", details.getComponent().getClassName());
        assertEquals("p1", details.getStringExtra("projectId"));
        JsonObject message = server.items("notifications").get(0);
        // The server marks message n1 read asynchronously, so the test waits for it.
        SignedIn.until(() -> "1".equals(message.get("isRead").getAsString()));

        // the other kinds: by type, else by subType
        Object[][] routes = {
                {0, 2, "buildingdynamic.BuildingDynamicActivity", null, null},
                {0, 4, "customerprogress.CustomerProgressActivity", "progressId", "p1"},
                {0, 6, "redrecord.RedRecordActivity", "position", 1},
                {0, 9, "brokeragedynamic.BrokerageDynamicActivity", null, null},
                {0, 3, "projectdetails.ProjectDetailsActivity", "projectId", "p9"},
                {3, 1, "customerrecord.CustomerRecordActivity", null, null},
                {4, 1, "notificationlist.NotificationListActivity", "type", 4}};
        // Each row holds: type, subType, the target class under the view package, then an extra
        // name and its expected value, or nulls where no extra is checked. For example, {0, 3}
        // opens project details with p9 from the projectId extra, whereas type 1 above used
        // commonId.
        for (Object[] route : routes) {
            activity.routeNotificationIntent(new Intent().putExtra("messageId", "n2").putExtra("type", (int) route[0])
                    .putExtra("subType", (int) route[1]).putExtra("commonId", "p1").putExtra("projectId", "p9"));
            Intent started = nextStarted();
            assertEquals("com.brinoza.business.city.view." + route[2], started.getComponent().getClassName());
            if (route[3] != null) {
                // getExtras().get returns boxed values, so Integer extras compare equal to the
                // boxed ints in the table.
                assertEquals(route[4], started.getExtras().get((String) route[3]));
            }
        }

        // without a messageId nothing opens
        activity.routeNotificationIntent(new Intent().putExtra("type", 1).putExtra("subType", 1).putExtra("commonId", "p1"));
        // Nothing is started here, so the queue stays empty.
        assertNull(nextStarted());
    }

    @Test
    public void stickyUpgradeEventOpensTheUpgradePromptOnce() {
        logIn("1001");
        UpgradeEvent event = new UpgradeEvent();
        event.setVersionName("2.0.0");
        // Posted as sticky before the screen exists, so the bus can hand the event to the screen
        // when it registers.
        EventBus.getDefault().postSticky(event);
        ActivityController<MainActivity> main = openMain(null);
        // Idling the main looper runs the screen's posted work; after that, the prompt activity
        // should already have been started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent upgrade = nextStarted();
        assertEquals("com.brinoza.business.upgrade.UpgradeDialogActivity", upgrade.getComponent().getClassName());
        assertEquals("2.0.0", ((UpgradeEvent) upgrade.getParcelableExtra("upgradeEvent")).getVersionName());
        // Exactly one prompt is started for the event.
        assertNull(nextStarted());
        // The first screen is destroyed before a second one opens. The test does not remove the
        // sticky event itself, yet the new screen must not prompt again.
        main.pause().stop().destroy();
        openMain(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }

    @Test
    public void logoutFromTheMineTabReturnsToLoginAndARestartStartsThere() throws Exception {
        // The guide is marked complete before the launch routing is checked at the end of the
        // test.
        CityPrefs.markGuideComplete();
        logIn("1003");
        MainActivity activity = openMain(null).get();
        activity.findViewById(IdRes.tab_mine).performClick();
        View mine = tab(activity, MainFragment.TAB_MINE).getView();
        mine.findViewById(IdRes.logout).performClick();
        // The left button of the confirmation dialog carries out the logout.
        ShadowDialog.getLatestDialog().findViewById(IdRes.bt_dialog_left).performClick();
        // The login screen is a different MainActivity class, one in the account package.
        assertEquals("com.brinoza.business.account.view.main.MainActivity", nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(AccountRouter.getService().isLogin());

        // routeOnLaunch is called directly, as on a fresh start. Logged out, it starts the login
        // screen once more.
        LaunchRouter.routeOnLaunch(app);
        assertEquals("com.brinoza.business.account.view.main.MainActivity", nextStarted().getComponent().getClassName());
    }
}
