/*
 * Drives the customer add and edit screen under Robolectric, signed in as account 1001 against a
 * StandInServer, then reads the server's customers collection to see what was saved. One test
 * saves an empty form and expects a toast, then fills the name, phone, class and gender and saves
 * again. The other opens customer c1 for editing, checks that the stored values are shown, changes
 * one field and saves. Each test waits for a choice group to be filled before touching the form,
 * and waits for the screen to finish before reading the server.
 */
package app.customer.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brinoza.business.city.view.customeradd.CustomerAddActivity;
import com.brinoza.feature.widget.SmartCheckBoxGroup;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerEditTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        // The server is reset right after start, so each test reads its collections from the same
        // starting state rather than from what an earlier test saved.
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345");
    }

    private static EditText row(Activity activity, int rowId) {
        // Every form row is a container holding an editable field with the shared content id. The
        // lookup is scoped to the row first, because searching the whole activity for that id
        // would find only one of the rows' fields.
        return activity.findViewById(rowId).findViewById(IdRes.et_view_d_customer_item_content);
    }

    private JsonObject customerNamed(String name) {
        // Returns the first stored customer whose customerName matches, or null. Callers
        // dereference the result at once, so a missing customer fails the test with a
        // NullPointerException rather than an assertion message.
        return server.items("customers").stream().filter(c -> name.equals(c.get("customerName").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void addsACustomerOnceTheNameAndPhoneAreGiven() throws Exception {
        CustomerAddActivity activity = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        SmartCheckBoxGroup types = activity.findViewById(IdRes.cbg_d_customer_intention_type);
        // The choice group is filled asynchronously. The first save is only tried once it has
        // children, so the form is fully built when the empty name is refused.
        SignedIn.until(() -> types.getChildCount() > 0);

        activity.findViewById(IdRes.tv_d_customer_save).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());

        row(activity, IdRes.fl_d_customer_customer_name).setText("林晓");
        row(activity, IdRes.fl_d_customer_contact1).setText("13922223333");
        activity.findViewById(IdRes.cb_d_customer_class_b).performClick();
        activity.findViewById(IdRes.tv_d_customer_sex_woman).performClick();
        activity.findViewById(IdRes.tv_d_customer_save).performClick();
        // Saving goes through the server, so the test waits until the screen is finishing before
        // reading its result code and the stored customer.
        SignedIn.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject saved = customerNamed("林晓");
        assertEquals("13922223333", saved.get("contactsPhone1").getAsString());
        // Tapping class B is stored as the code "1", and the woman choice as a gender text. These
        // assertions pin the mapping from tapped controls to stored values.
        assertEquals("1", saved.get("customerClass").getAsString());
        assertEquals("女", saved.get("gender").getAsString());
        // The userId is not typed on the form. It comes from the signed-in account 1001.
        assertEquals("1001", saved.get("userId").getAsString());
    }

    /** Editing shows the saved prices each in its own box, and saving keeps the saved choices. */
    @Test
    public void editingKeepsWhatWasSaved() throws Exception {
        Intent intent = new Intent().putExtra("customerId", "c1");
        CustomerAddActivity activity = Robolectric.buildActivity(CustomerAddActivity.class, intent).setup().get();
        SmartCheckBoxGroup apartments = activity.findViewById(IdRes.cbg_d_customer_intention_apartment);
        SignedIn.until(() -> apartments.getChildCount() > 0);
        // The saved price range comes back split into separate min and max boxes: 300 and 500 for
        // c1.
        assertEquals("300", ((EditText) activity.findViewById(IdRes.et_d_customer_intention_min)).getText().toString());
        assertEquals("500", ((EditText) activity.findViewById(IdRes.et_d_customer_intention_max)).getText().toString());
        assertEquals("总价偏高", row(activity, IdRes.fl_d_customer_resistance).getText().toString());

        row(activity, IdRes.fl_d_customer_occupation).setText("医生");
        activity.findViewById(IdRes.tv_d_customer_save).performClick();
        SignedIn.until(activity::isFinishing);

        JsonObject saved = customerNamed("陈静");
        assertEquals("c1", saved.get("id").getAsString());
        assertEquals("医生", saved.get("customerOccupation").getAsString());
        // Apartment choices are stored as a comma-terminated list, so the single choice 3 reads
        // "3,". Choices the test never touched must survive the save unchanged.
        assertEquals("3,", saved.get("intentionApartment").getAsString());
        assertEquals("300", saved.get("priceMin").getAsString());
        // The edit must update c1 in place. No record with id c1 other than the one found by name
        // may exist; the records are compared by identity, so the found record itself is excluded.
        assertFalse(server.items("customers").stream().anyMatch(c -> "c1".equals(c.get("id").getAsString()) && c != saved));
    }
}
