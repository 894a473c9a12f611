/*
 * Opens the customer list screen under Robolectric and reads the reports shown on its view pager,
 * which has one page per progress tab. Before each test the StandInServer is reset, account 1001
 * is signed in, and city 310100 is set as the current company; close destroys the screen that the
 * test stored in opened. Pages are found by the tag the pager's fragment adapter gives them. The
 * tests wait until a page exists and its adapter holds exactly one report before asserting on it.
 */
package app.customer.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brinoza.business.city.view.customerlist.CustomerListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.account.SignedIn;
import app.customer.progress.CustomerProgressFragment;
import app.prefs.CityPrefs;
import app.data.model.IdNamePair;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    /**
     * Assigned inside each test's buildActivity expression, so the After method can destroy the
     * screen that test opened.
     */
    private ActivityController<CustomerListActivity> opened;

    /** Closes the screen, so its list leaves the event bus before the next test class runs. */
    @After
    public void close() {
        opened.pause().stop().destroy();
    }

    @Before
    public void signIn() {
        StandInServer server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345", "1");
        IdNamePair city = new IdNamePair();
        city.setId("310100");
        // The current company is set with only its id, 310100, and no name.
        CityPrefs.setCurrentCompany(city);
    }

    private static CustomerProgressFragment page(CustomerListFragment list, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:" followed by the pager id and the
        // position, so index 0 is the first tab. The lookup returns null until the pager has
        // created that page, which the wait conditions allow for.
        return (CustomerProgressFragment) list.getChildFragmentManager().findFragmentByTag("android:switcher:" + app.IdRes.viewPager + ":" + index);
    }

    /** A broker's reports by progress: the reported tab, then the visited tab. */
    @Test
    public void listsTheBrokersReportsByProgress() throws Exception {
        CustomerListActivity activity = (opened = Robolectric.buildActivity(CustomerListActivity.class, new Intent()).setup()).get();
        CustomerListFragment list = (CustomerListFragment) activity.mFragment;
        // Both the page's existence and a data size of exactly 1 are awaited, so the assertions
        // below never read a page that is still empty.
        SignedIn.until(() -> page(list, 0) != null && page(list, 0).adapter.getData().size() == 1);
        assertEquals("陈静", page(list, 0).adapter.getData().get(0).getCustomerName());
        assertEquals("湖畔花园", page(list, 0).adapter.getData().get(0).getProjectName());

        // Selecting the second tab brings up its page. That page lists the visited report r5
        // instead of the reported one.
        list.tabLayout.getTabAt(1).select();
        SignedIn.until(() -> page(list, 1) != null && page(list, 1).adapter.getData().size() == 1);
        assertEquals("r5", page(list, 1).adapter.getData().get(0).getPreparationId());
    }

    /** The business overview's deal cell (its sixth) opens the project side's deals of its projects. */
    @Test
    public void anOverviewCellOpensItsTabOfTheOwnersProjects() throws Exception {
        // Signs in as account 1004 in place of setUp's account 1001, before the screen is built.
        SignedIn.as(StandInServer.start(), "1004", "13800000004", "zhao4444", "4");
        // The extras are those an overview cell passes. Position 5, counted from zero, is the
        // sixth tab.
        Intent cell = new Intent().putExtra("position", 5).putExtra("type", "1").putExtra("start", "").putExtra("end", "").putExtra("id", "");
        CustomerListActivity activity = (opened = Robolectric.buildActivity(CustomerListActivity.class, cell).setup()).get();
        CustomerListFragment list = (CustomerListFragment) activity.mFragment;
        // The wait also requires tab 5 to be selected, so the screen itself must select the tab
        // named by the intent's position, not merely load its page.
        SignedIn.until(() -> list.tabLayout.getSelectedTabPosition() == 5 && page(list, 5) != null && page(list, 5).adapter.getData().size() == 1);
        assertEquals("He Mei", page(list, 5).adapter.getData().get(0).getCustomerName());
    }
}
