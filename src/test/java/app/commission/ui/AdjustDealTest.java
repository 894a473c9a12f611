/*
 * Checks adjusting a kept deal, signed in as account 1002. The progress screen for report r16
 * offers the adjustment action, which starts the deal form with the dallot extra. That form loads
 * the kept values, recomputes the total when the unit price changes, and on submit leaves the
 * report in transfer status with two trade images. Each activity controller built is recorded in
 * opened and paused, stopped and destroyed after the test. shows searches a whole view tree for a
 * text, so progress steps are checked without knowing their view ids.
 */
package app.commission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoza.business.city.view.customerprogress.CustomerProgressActivity;
import com.brinoza.business.city.view.makeabargain.MakeABargainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdjustDealTest {

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1002", "13800000002", "pass2222", "2");
    }

    @After
    public void close() {
        // Controllers are closed in the order they were opened; without this the activities stay
        // resumed after the test ends.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private CustomerProgressActivity progress() {
        ActivityController<CustomerProgressActivity> controller = Robolectric.buildActivity(CustomerProgressActivity.class,
                new Intent().putExtra("progressId", "r16")).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Depth-first search: a TextView whose whole text equals text matches, otherwise each child of
     * a ViewGroup is searched in order, and any other view returns false.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A deal's progress offers its adjustment: the form opens with the deal as kept, and the new price shows in the progress. */
    @Test
    public void adjustsAKeptDealFromItsProgress() throws Exception {
        CustomerProgressActivity detail = progress();
        TextView action = detail.findViewById(IdRes.confirm_button);
        // The action button's label changing to the adjustment text marks the progress as loaded.
        SignedIn.until(() -> "成交调整".contentEquals(action.getText()));
        // a deal never visited nor pledged shows no such steps
        assertTrue(shows(detail.findViewById(android.R.id.content), "已成交"));
        // A deal reached without a visit or a pledge shows neither of those steps, only the kept
        // one.
        assertFalse(shows(detail.findViewById(android.R.id.content), "已到访") || shows(detail.findViewById(android.R.id.content), "已认筹"));
        action.performClick();
        Intent adjust = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The form's mode travels in the indentity extra; dallot is the value that opens it for
        // adjustment.
        assertEquals("dallot", adjust.getStringExtra("indentity"));

        // The recorded intent is replayed into a new form, since Robolectric records the start but
        // doesn't launch it.
        ActivityController<MakeABargainActivity> controller = Robolectric.buildActivity(MakeABargainActivity.class, adjust).setup();
        opened.add(controller);
        MakeABargainActivity activity = controller.get();
        TextView productType = activity.findViewById(IdRes.tv_immovable_property_no);
        // The product type text appearing marks the kept deal as loaded; the other fields are read
        // only after it.
        SignedIn.until(() -> "住宅".contentEquals(productType.getText()));
        assertEquals("成交调整", ((TextView) activity.findViewById(IdRes.tv_title)).getText().toString());
        assertEquals("三室", ((TextView) activity.findViewById(IdRes.tv_sale_rental)).getText().toString());
        assertEquals("1201", ((EditText) activity.findViewById(IdRes.et_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.sq_image_preview).getVisibility());

        ((EditText) activity.findViewById(IdRes.et_width)).setText("28000");
        // 2744000 is 28000 × 98: the total follows the new unit price at once, before any submit.
        assertEquals("2744000", ((TextView) activity.findViewById(IdRes.tv_aggregate)).getText().toString());
        activity.findViewById(IdRes.tv_submit).performClick();
        SignedIn.until(activity::isFinishing);
        assertEquals("成交调整已提交", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.items("reports").stream().filter(r -> "r16".equals(r.get("id").getAsString())).findFirst().get();
        assertEquals("transfer", report.get("status").getAsString());
        // tradeImg holds both images joined by "|", in order.
        assertEquals("deal-r16-1.jpg|deal-r16-2.jpg", report.getAsJsonObject("trade").get("tradeImg").getAsString());

        // A fresh progress screen is opened so the adjusted price and state are read from the
        // server rather than from the old screen.
        View adjusted = progress().findViewById(android.R.id.content);
        SignedIn.until(() -> shows(adjusted, "2744000"));
        assertTrue(shows(adjusted, "5栋1单元1201室") && shows(adjusted, "成交中"));
    }
}
