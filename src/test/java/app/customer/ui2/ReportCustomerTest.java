/*
 * Reports a new customer to project p1 through the report screen under Robolectric, signed in as
 * account 1001 against a freshly reset StandInServer. The test submits once with only a name and
 * expects a toast, then adds a phone, submits again and waits for the screen to finish. It then
 * checks that the newest report and the customer it points to were written, and that exactly one
 * customer has the phone.
 */
package app.customer.ui2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.brinoza.business.city.view.report.ReportActivity;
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
public class ReportCustomerTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345");
    }

    /** A report needs a phone; once sent it is kept for the project and the broker's customer. */
    @Test
    public void reportsACustomerToTheProject() throws Exception {
        Intent intent = new Intent().putExtra("projectId", "p1").putExtra("projectName", "湖畔花园");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Waits until the check group's items are set, so both submits act on a fully loaded form.
        SignedIn.until(() -> ((com.brinoza.feature.widget.SmartCheckBoxGroup) activity.findViewById(IdRes.check_group_1)).items != null);
        ((EditText) activity.findViewById(IdRes.edit_name)).setText("孙悦");
        activity.findViewById(IdRes.btn_submit_survey).performClick();
        assertEquals("请输入客户手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(IdRes.edit_phone)).setText("13977778888");
        activity.findViewById(IdRes.btn_submit_survey).performClick();
        SignedIn.until(activity::isFinishing);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        // The newest report is taken as the last item of the reports collection.
        JsonObject report = server.items("reports").get(server.items("reports").size() - 1);
        assertEquals("p1", report.get("projectId").getAsString());
        assertEquals("report", report.get("status").getAsString());
        JsonObject customer = server.items("customers").stream()
                .filter(c -> c.get("id").getAsString().equals(report.get("customerId").getAsString())).findFirst().get();
        assertEquals("孙悦", customer.get("customerName").getAsString());
        // A count of exactly one for this phone means the report created the customer once, with
        // no duplicate.
        assertEquals(1, server.items("customers").stream().filter(c -> "13977778888".equals(c.get("contactsPhone1").getAsString())).count());
    }
}
