/*
 * Drives the phone-binding screen as user 1001, signed in on a reset StandInServer that signIn
 * prepares before each test. Each test types into fields by view id, taps, waits for the outcome,
 * and then compares the toast, the activity result, and the phone stored both on the server and in
 * the account service. The cases are a correct SMS code, an empty number and a wrong code.
 */
package g.i.a.b.q.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoza.business.city.view.phone.PhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import app.account.api.AccountRouter;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * Differs from the signed-in phone 13800000001, so a successful bind shows as a change both on
     * the server and in the local account.
     */
    private static final String NEW_PHONE = "13900000002";
    private StandInServer server;
    private PhoneActivity activity;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "old123");
        activity = Robolectric.buildActivity(PhoneActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String serverPhone() {
        return SignedIn.onServer(server, "1001").get("phone").getAsString();
    }

    @Test
    public void bindsTheNewPhoneWithTheSmsCode() throws Exception {
        TextView send = activity.findViewById(IdRes.tv_send_code);
        type(IdRes.et_phone, NEW_PHONE);
        send.performClick();
        // The button is disabled first and then shows the 59-second countdown text. Waiting for
        // both makes sure the send went through before the code is read from the server.
        SignedIn.until(() -> !send.isEnabled());
        SignedIn.until(() -> "59秒后重新获取".equals(send.getText().toString()));

        // lastCode gives the code the server issued to this number, so the test types the real
        // code.
        type(IdRes.et_code, server.lastCode(NEW_PHONE));
        activity.findViewById(IdRes.btn_bind).performClick();
        SignedIn.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, serverPhone());
        assertEquals(NEW_PHONE, AccountRouter.getService().getAccount().getPhone());
    }

    @Test
    public void emptyPhoneGetsNoCode() throws Exception {
        activity.findViewById(IdRes.tv_send_code).performClick();
        SignedIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No code was issued for the empty number, so lastCode returns null.
        assertNull(server.lastCode(""));
    }

    @Test
    public void wrongCodeKeepsTheOldPhone() throws Exception {
        // A code really exists for NEW_PHONE, so the failure comes from the mismatch with "wrong"
        // and not from a missing code.
        server.sendCode(NEW_PHONE);
        type(IdRes.et_phone, NEW_PHONE);
        type(IdRes.et_code, "wrong");
        activity.findViewById(IdRes.btn_bind).performClick();
        SignedIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("13800000001", serverPhone());
        assertEquals("13800000001", AccountRouter.getService().getAccount().getPhone());
    }
}
