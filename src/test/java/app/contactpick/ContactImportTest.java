/*
 * Drives the contact-import screen under Robolectric against a server that signIn resets, then
 * signs in broker "1001" and installs a two-entry phone address book. The test waits for both
 * contacts to load and checks that submitting with nothing picked only shows a toast. It then
 * picks one row, taps select-all and submits. Finally it checks the result code, the closing toast
 * and the customer records stored on the server.
 */
package app.contactpick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.importcustomer.ImportCustomerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import standin.PhoneContacts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContactImportTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        // Resetting keeps earlier tests' customers out of the final count, which must come to
        // exactly one.
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345");
        // The first number is written with dashes; the final assertion expects it stored as digits
        // only.
        PhoneContacts.install("赵敏=139-0000-1111,陈静=13911112222");
    }

    /** The address book by initial; picked contacts become the broker's customers, known ones skipped. */
    @Test
    public void importsThePickedContacts() throws Exception {
        Activity activity = Robolectric.buildActivity(ImportCustomerActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(IdRes.recyclerView);
        // The adapter fills asynchronously, so the test polls until both contacts are listed
        // before clicking anything.
        SignedIn.until(() -> rows.getAdapter().getItemCount() == 2);
        activity.findViewById(IdRes.submitButton).performClick();
        assertEquals("请选择要导入的联系人", ShadowToast.getTextOfLatestToast());

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("已选择1人", ((TextView) activity.findViewById(IdRes.countText)).getText().toString());
        // Select-all is tapped after one manual pick, yet the assertions below expect exactly one
        // customer imported.
        activity.findViewById(IdRes.selectAllLayout).performClick();
        activity.findViewById(IdRes.submitButton).performClick();
        // The import finishes asynchronously, so the test waits for the activity to finish before
        // reading its result.
        SignedIn.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("成功导入1位客户", ShadowToast.getTextOfLatestToast());
        // A match needs the digits-only phone, the name and the signed-in user id together;
        // exactly one stored record may match.
        assertEquals(1, server.items("customers").stream().filter(c -> "13900001111".equals(c.get("contactsPhone1").getAsString())
                && "赵敏".equals(c.get("customerName").getAsString()) && "1001".equals(c.get("userId").getAsString())).count());
    }
}
