/*
 * Opens the customer screen for customer "c1" under Robolectric and checks the profile header, the
 * progress and visits tabs, and the edit action. The test reads the activity's mFragment and the
 * detail fragment's pagerAdapter, viewPager and child fragments' adapter fields directly. Each of
 * these must stay reachable from this package. Every piece of data loads asynchronously, so the
 * header, each tab and each list is awaited on its own before it is asserted.
 */
package app.customer.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.customermanage.CustomerManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.account.SignedIn;
import app.customer.ui.CustomerProjectsFragment;
import app.progress.list.ProgressFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {

    @Before
    public void signIn() {
        StandInServer server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345", "1");
    }

    /** The customer's profile, its reports as progress steps, its visits; edit opens the form. */
    @Test
    public void showsTheCustomerItsProgressAndVisits() throws Exception {
        Intent intent = new Intent().putExtra("customerId", "c1");
        CustomerManageActivity activity = Robolectric.buildActivity(CustomerManageActivity.class, intent).setup().get();
        CustomerDetailFragment detail = (CustomerDetailFragment) activity.mFragment;
        // A non-null pagerAdapter is the sign the test waits for before reading the header text
        // views.
        SignedIn.until(() -> detail.pagerAdapter != null);
        assertEquals("陈静", ((TextView) activity.findViewById(IdRes.J8)).getText().toString());
        // The header joins the customer's fields with slashes in this exact order; changing the
        // order or separator breaks this check.
        assertEquals("上海市/三室/90-120㎡/500-300/住宅/精装", ((TextView) activity.findViewById(IdRes.t7)).getText().toString());
        assertTrue(((TextView) activity.findViewById(IdRes.o9)).getText().toString().contains("决策人/总价偏高/自住"));

        // Child fragment 0 is the progress tab; its two reports appear as steps, the first with
        // the reported status name.
        ProgressFragment progress = (ProgressFragment) detail.getChildFragmentManager().getFragments().get(0);
        SignedIn.until(() -> progress.adapter.getData().size() == 2);
        assertEquals("已报备", progress.adapter.getData().get(0).getStatusName());
        // Only after paging to item 1 does the test take child fragment 1 as the visits tab.
        detail.viewPager.setCurrentItem(1);
        CustomerProjectsFragment visits = (CustomerProjectsFragment) detail.getChildFragmentManager().getFragments().get(1);
        SignedIn.until(() -> visits.adapter.getData().size() == 2);
        // The visit for project p1 is expected second of the two entries.
        assertEquals("p1", visits.adapter.getData().get(1).getProjectId());

        // Tapping l1 opens the edit form, whose intent must carry the same customer id the screen
        // was opened with.
        activity.findViewById(IdRes.l1).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c1", edit.getStringExtra("customerId"));
    }
}
