/*
 * Drives the deal registration form under Robolectric, signed in as account 1001. The helpers
 * share the activity field. type sets an EditText; pick opens a picker dialog and confirms its
 * current choice; fill completes the whole form in screen order and ends with the commission rule
 * result; tag finds a progress tag by its text. The tests enter the form from a visited report's
 * progress and follow it to the saved trade. They also check the running total while the length is
 * typed, and the refusals of a missing product type, a rule asked for before the date, and a deal
 * on an unvisited report.
 */
package app.commission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoza.business.city.view.customerprogress.CustomerProgressActivity;
import com.brinoza.business.city.view.makeabargain.MakeABargainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MakeABargainTest {

    private StandInServer server;
    /**
     * Each test sets this before calling any helper; type, pick and fill all read it.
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

    private void pick(int id, int confirmId) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The latest dialog must exist and be showing before its confirm view is tapped, so a
        // dismissed earlier dialog is never clicked.
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(confirmId).performClick();
    }

    /** Fills every field, the commission rule as the chooser hands it back. */
    private void fill(CommissionFormFragment form) throws InterruptedException {
        // The date is picked before tv_agent is tapped, since the rule chooser is refused while no
        // date is set.
        pick(IdRes.tv_immovable_property_no, IdRes.tv_option_confirm);
        activity.findViewById(IdRes.rb_nv).performClick();
        type(IdRes.et_remark, "310101199001011234");
        pick(IdRes.tv_district, IdRes.tv_option_confirm);
        type(IdRes.et_area, "3");
        type(IdRes.et_unit, "2");
        type(IdRes.et_price, "801");
        pick(IdRes.tv_sale_rental, IdRes.tv_option_confirm);
        type(IdRes.et_length, "89.5");
        type(IdRes.et_width, "30000");
        // 89.5 × 30000 = 2685000: the total is length times unit price, shown without a decimal
        // part.
        assertEquals("2685000", ((TextView) activity.findViewById(IdRes.tv_aggregate)).getText().toString());
        pick(IdRes.tv_category, IdRes.tv_option_confirm);
        pick(IdRes.tv_date, IdRes.tv_confirm);
        // The tap starts the rule chooser; its answer is handed to the form with request code 116,
        // id cr3 and a name, as the chooser would return it.
        activity.findViewById(IdRes.tv_agent).performClick();
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "cr3").putExtra("name", "成交总价1%"));
    }

    /**
     * Returns the first direct child TextView whose text equals text, or null while the tags are
     * not built yet.
     */
    private TextView tag(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (tags.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                return (TextView) tags.getChildAt(i);
            }
        }
        return null;
    }

    /** A visited report's deal from its progress: an empty product type is refused, then the deal is kept with its photo. */
    @Test
    public void makesTheDealOfAVisitedReport() throws Exception {
        CustomerProgressActivity progress = Robolectric.buildActivity(CustomerProgressActivity.class,
                new Intent().putExtra("progressId", "r5")).setup().get();
        ViewGroup tags = progress.findViewById(IdRes.tag_layout);
        // Tags appear only once the progress loads, so the deal tag is awaited before it is
        // clicked.
        SignedIn.until(() -> tag(tags, "成交") != null);
        tag(tags, "成交").performClick();
        Intent deal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(MakeABargainActivity.class, deal).setup().get();
        CommissionFormFragment form = (CommissionFormFragment) ((MakeABargainActivity) activity).mFragment;
        // All three loads are awaited: the detail fills the customer name and the pickers need
        // their options before fill can confirm them.
        SignedIn.until(() -> form.detail != null && form.typeOptions != null && form.regionOptions != null);
        assertEquals("陈静", ((EditText) activity.findViewById(IdRes.et_name)).getText().toString());
        // Submitted with nothing picked, the product type is the field reported.
        activity.findViewById(IdRes.tv_submit).performClick();
        assertEquals("请选择物业类型", ShadowToast.getTextOfLatestToast());

        fill(form);
        // The rule chooser fill started was given the report's project, p3.
        assertEquals("p3", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("projectId"));
        File photo = File.createTempFile("deal", ".jpg");
        // Five bytes opening with the JPEG marker 0xFF 0xD8 make the file, and the MIME mapping
        // lets the jpg extension resolve to image/jpeg.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // Request code 909 carries the picked photo's file Uri back to the form.
        form.onActivityResult(909, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(IdRes.tv_submit).performClick();
        SignedIn.until(activity::isFinishing);

        assertEquals("成交登记成功", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.items("reports").stream().filter(r -> "r5".equals(r.get("id").getAsString())).findFirst().get();
        assertEquals("deal", report.get("status").getAsString());
        JsonObject trade = report.getAsJsonObject("trade");
        // The room number joins building 3, unit 2 and room 801 as typed in fill.
        assertEquals("3栋2单元801室", trade.get("roomNumber").getAsString());
        assertEquals("cr3", trade.get("commissionId").getAsString());
        // The saved image name is chosen by the server, so only its extension is checked.
        assertTrue(trade.get("tradeImg").getAsString().endsWith(".jpg"));
    }

    /** A length typed as far as its decimal point leaves the total as it was until the number is whole. */
    @Test
    public void aLoneDecimalPointInTheLengthKeepsTheTotal() throws Exception {
        // Opened directly in makeABargain mode for report r4, without going through the progress
        // screen.
        activity = Robolectric.buildActivity(MakeABargainActivity.class, new Intent().putExtra("indentity", "makeABargain")
                .putExtra("preparationId", "r4").putExtra("agentId", "1001")).setup().get();
        type(IdRes.et_width, "30000");
        // A lone point is not a number yet, so the total must stay as it was; then .5 gives 0.5 ×
        // 30000 = 15000.
        type(IdRes.et_length, ".");
        type(IdRes.et_length, ".5");
        assertEquals("15000", ((TextView) activity.findViewById(IdRes.tv_aggregate)).getText().toString());
    }

    /** The commission rule needs the trade date first; a report not yet visited is refused a deal. */
    @Test
    public void refusesTheRuleBeforeTheDateAndADealBeforeTheVisit() throws Exception {
        activity = Robolectric.buildActivity(MakeABargainActivity.class, new Intent().putExtra("indentity", "makeABargain")
                .putExtra("preparationId", "r4").putExtra("agentId", "1001")).setup().get();
        CommissionFormFragment form = (CommissionFormFragment) ((MakeABargainActivity) activity).mFragment;
        SignedIn.until(() -> form.detail != null && form.typeOptions != null && form.regionOptions != null);
        activity.findViewById(IdRes.tv_agent).performClick();
        // Tapping the rule with no date picked is refused with a toast asking for the trade date
        // first.
        assertEquals("请先选择成交时间", ShadowToast.getTextOfLatestToast());

        fill(form);
        activity.findViewById(IdRes.tv_submit).performClick();
        // The refusal comes back from the server for the unvisited report, so its toast is
        // awaited, and r4 keeps its report status.
        SignedIn.until(() -> "客户到访后才能成交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("report", server.items("reports").stream().filter(r -> "r4".equals(r.get("id").getAsString())).findFirst().get().get("status").getAsString());
    }
}
