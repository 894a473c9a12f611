/*
 * Runs the pledge form for an already reported customer under Robolectric, signed in as account
 * 1001 against a freshly reset StandInServer. The form is opened with the customer, project and
 * report r5 passed as extras. It is filled through two helpers: one types into fields, the other
 * opens a picker dialog and confirms it. The form is submitted once with the id number missing,
 * then again complete. The test then checks report r5 on the server and opens that report's
 * progress screen to find the pledge shown.
 */
package app.customer.form;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brinoza.business.city.view.popularrecognitionchip.PopularRecognitionChipActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PledgeFormTest {

    private StandInServer server;
    /**
     * Set by the test before the type and pick helpers are used, since both read their views from
     * it.
     */
    private Activity activity;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345", "1");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Confirms whatever the picker shows first, without choosing. Because the picker is a dialog
     * shown after the click, the helper waits until the latest dialog is showing; clicking at once
     * could find no dialog or the previous one.
     */
    private void pick(int id, int confirmId) throws InterruptedException {
        activity.findViewById(id).performClick();
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(confirmId).performClick();
    }

    /** A pledge on a visited report: an empty id number is refused, then it is kept and the report moves on. */
    @Test
    public void pledgesOnAVisitedReport() throws Exception {
        Intent intent = new Intent().putExtra("customerId", "c1").putExtra("customerName", "陈静").putExtra("customerPhone", "13911112222")
                .putExtra("projectId", "p3").putExtra("projectName", "山景苑").putExtra("preparationId", "r5");
        activity = Robolectric.buildActivity(PopularRecognitionChipActivity.class, intent).setup().get();
        type(IdRes.inputName, "陈静");
        activity.findViewById(IdRes.radioGenderWoman).performClick();
        type(IdRes.inputPhone, "13911112222");
        activity.findViewById(IdRes.buttonSubmit).performClick();
        // This first submit has no id number, so it must stop with this toast and leave the screen
        // open for the fields below.
        assertEquals("请输入认筹人证件号", ShadowToast.getTextOfLatestToast());

        type(IdRes.inputIdNumber, "310101199001011234");
        pick(IdRes.spinnerRelation, IdRes.tv_option_confirm);
        pick(IdRes.spinnerProduct, IdRes.tv_option_confirm);
        type(IdRes.inputIntentionPier, "3号楼");
        pick(IdRes.spinnerHouseType, IdRes.tv_option_confirm);
        type(IdRes.inputArea, "89");
        // The date picker's confirm button has its own id, tv_confirm, unlike the option pickers,
        // which use tv_option_confirm.
        pick(IdRes.spinnerRecognizeDate, IdRes.tv_confirm);
        activity.findViewById(IdRes.buttonSubmit).performClick();
        // Submitting goes through the server, so the test waits for the screen to finish before
        // checking the toast and the report.
        SignedIn.until(activity::isFinishing);

        assertEquals("认筹登记成功", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.items("reports").stream().filter(r -> "r5".equals(r.get("id").getAsString())).findFirst().get();
        // The report's status becomes pledge. The relation picker was confirmed without a choice,
        // so the stored relation is its first-shown value.
        assertEquals("pledge", report.get("status").getAsString());
        assertEquals("本人", report.getAsJsonObject("pledge").get("relation").getAsString());
        // its progress shows the pledge as recorded
        org.robolectric.android.controller.ActivityController<?> progress = Robolectric.buildActivity(
                com.brinoza.business.city.view.customerprogress.CustomerProgressActivity.class, new Intent().putExtra("progressId", "r5")).setup();
        // Reuses AdjustDealTest.shows to search the progress screen's content view for the pledger
        // label. The wait covers the screen's asynchronous load of report r5.
        SignedIn.until(() -> app.commission.ui.AdjustDealTest.shows(progress.get().findViewById(android.R.id.content), "认筹人"));
        // This controller is local to the test, so it is closed here; no tearDown would destroy
        // it.
        progress.pause().stop().destroy();
    }
}
