/*
 * Exercises the customer select-list screen under Robolectric, signed in through the overload of
 * SignedIn.as that takes an extra "1". The first test opens it with isSingle false and broker
 * true. It waits for three customers, checks their order by initial, runs a keyboard search, and
 * checks that tapping the single remaining row starts an activity for customer "c2". The second
 * test opens it with no extras and checks that tapping a row finishes with RESULT_OK and the
 * chosen Customer under "customer". Both tests poll the adapter through rows because the list
 * loads asynchronously.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.customerselectlist.CustomerSelectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.account.SignedIn;
import app.data.model.Customer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerManageTest {

    @Before
    public void signIn() {
        StandInServer server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345", "1");
    }

    /**
     * The cast fails with ClassCastException unless the list's adapter is
     * CustomerManageFragment.CustomerAdapter, whose getData the tests read.
     */
    private static CustomerManageFragment.CustomerAdapter rows(Activity activity) {
        return (CustomerManageFragment.CustomerAdapter) ((RecyclerView) activity.findViewById(IdRes.recycler_view)).getAdapter();
    }

    /** The broker's customers by initial; a search narrows them; a tap opens the customer. */
    @Test
    public void listsSearchesAndOpensTheBrokersCustomers() throws Exception {
        // With these extras a tap opens the customer; the second test, without them, shows a tap
        // returning the customer instead.
        Intent intent = new Intent().putExtra("isSingle", false).putExtra("broker", true);
        Activity activity = Robolectric.buildActivity(CustomerSelectListActivity.class, intent).setup().get();
        SignedIn.until(() -> rows(activity).getData().size() == 3);
        // Row 0 and the sort letter "Z" on row 2 show the three customers ordered by initial
        // letter.
        assertEquals("陈静", rows(activity).getData().get(0).getCustomerName());
        assertEquals("Z", rows(activity).getData().get(2).getSortLetter());

        EditText search = activity.findViewById(IdRes.search_edit);
        search.setText("Zhou");
        // Setting the text alone is not asserted to filter; the search editor action is what the
        // test relies on to narrow the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignedIn.until(() -> rows(activity).getData().size() == 1);

        ((RecyclerView) activity.findViewById(IdRes.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts a new activity rather than returning a result, so the intent is read from
        // the application's started activities.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c2", opened.getStringExtra("customerId"));
    }

    @Test
    public void pickingReturnsTheCustomer() throws Exception {
        Activity activity = Robolectric.buildActivity(CustomerSelectListActivity.class).setup().get();
        SignedIn.until(() -> rows(activity).getData().size() == 3);
        ((RecyclerView) activity.findViewById(IdRes.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Without the extras, a tap on row 1 ends the screen with a result instead of opening
        // anything.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Customer picked = shadowOf(activity).getResultIntent().getParcelableExtra("customer");
        assertEquals("He Mei", picked.getCustomerName());
    }
}
