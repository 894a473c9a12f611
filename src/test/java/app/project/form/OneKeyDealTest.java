/*
 * Fills the one-key deal form in OneKeyMakeBargainActivity with account 1004 logged in, then
 * checks what the server stores. The broker is looked up by name and phone when the project row is
 * tapped. The project and commission results are passed straight to the fragment's
 * onActivityResult with request codes 100 and 116, while the dropdowns and the date go through
 * their dialogs with pick(). The first submit is refused for the missing remark; the second stores
 * a report, read back as the last entry of the server's reports. The second test checks the total
 * price worked out from area and price.
 */
package app.project.form;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoza.business.city.view.onekeymakebargain.OneKeyMakeBargainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyDealTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1004", "13800000004", "zhao4444");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the row and confirms its picker's first choice. */
    private void pick(int id, int confirmId) {
        // The dialog is taken as the latest one shown, so pick() must follow straight after the
        // tap that opens it.
        activity.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(confirmId).performClick();
    }

    /** A deal for a broker's customer: a missing remark is refused, then the deal is kept as the broker's. */
    @Test
    public void registersADealForTheBroker() throws Exception {
        activity = Robolectric.buildActivity(OneKeyMakeBargainActivity.class).setup().get();
        ProjectFormFragment form = (ProjectFormFragment) ((OneKeyMakeBargainActivity) activity).mFragment;
        // a broker who doesn't exist under that name
        type(IdRes.agent_name_input, "王芳");
        type(IdRes.agent_phone_input, "13800000002");
        // With a name and phone that match no broker, the project tap stops at the lookup toast.
        activity.findViewById(IdRes.project_text).performClick();
        SignedIn.until(() -> "未找到该经纪人".equals(ShadowToast.getTextOfLatestToast()));
        type(IdRes.agent_name_input, "Zhang Wei");
        type(IdRes.agent_phone_input, "13800000001");
        // Request code 100 is handled as a project pick; passing the result in directly skips the
        // picker activity.
        form.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("projectId", "p1").putExtra("projectName", "湖畔花园"));
        // Product types and apartments load after the project is chosen; their private fields are
        // read through reflection, and both must be set before the pickers can offer choices.
        SignedIn.until(() -> ReflectionHelpers.getField(form, "productTypes") != null && ReflectionHelpers.getField(form, "apartments") != null);
        pick(IdRes.product_type_text, IdRes.tv_option_confirm);
        pick(IdRes.apartment_text, IdRes.tv_option_confirm);
        type(IdRes.full_name_input, "孙悦");
        activity.findViewById(IdRes.gender_female).performClick();
        type(IdRes.phone_input, "13977778888");
        type(IdRes.id_number_input, "310101199001011234");
        type(IdRes.building_input, "3");
        type(IdRes.unit_input, "2");
        type(IdRes.room_input, "801");
        type(IdRes.area_input, "98");
        type(IdRes.price_input, "58500");
        type(IdRes.total_price_text, "5733000");
        pick(IdRes.payment_method_text, IdRes.tv_option_confirm);
        // The date dialog confirms with tv_confirm, not with the option pickers'
        // tv_option_confirm.
        pick(IdRes.trade_date_text, IdRes.tv_confirm);
        // Request code 116 carries the commission rule; its id cr1 ends up on the stored report.
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "cr1").putExtra("name", "成交总价1.5%"));
        activity.findViewById(IdRes.submit_button).performClick();
        // The toast is checked without a wait, so the remark check happens on the spot, before any
        // request is sent.
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());

        type(IdRes.comment_text, "全款到账");
        activity.findViewById(IdRes.submit_button).performClick();
        SignedIn.until(activity::isFinishing);
        assertEquals("成交登记成功", ShadowToast.getTextOfLatestToast());
        // The newest report belongs to broker 1001, not to the logged-in 1004, and it is stored
        // with status deal.
        JsonObject deal = server.items("reports").get(server.items("reports").size() - 1);
        assertEquals("1001", deal.get("userId").getAsString());
        assertEquals("deal", deal.get("status").getAsString());
        // Building 3, unit 2 and room 801 are joined into one roomNumber string.
        assertEquals("3栋2单元801室", deal.get("roomNumber").getAsString());
        assertEquals("cr1", deal.get("commissionId").getAsString());
        assertEquals("女", deal.get("gender").getAsString());
    }

    /** A price typed from its decimal point on gives the total once it reads as a number. */
    @Test
    public void aPriceTypedFromItsPointGivesTheTotal() throws Exception {
        activity = Robolectric.buildActivity(OneKeyMakeBargainActivity.class).setup().get();
        type(IdRes.area_input, "98");
        // A lone '.' does not read as a number and gives no total; '.5' reads as 0.5, so 98 × 0.5
        // = 49.
        type(IdRes.price_input, ".");
        type(IdRes.price_input, ".5");
        assertEquals("49", ((TextView) activity.findViewById(IdRes.total_price_text)).getText().toString());
    }
}
