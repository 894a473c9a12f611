/*
 * Walks the reset-password screen end to end. Sending a code without a phone is refused, and so is
 * a wrong code. The code the StandInServer last sent resets the password, and login then accepts
 * only the new one.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoza.business.account.view.main.MainActivity;
import com.brinoza.business.account.view.resetpassword.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.R;
import app.account.api.AccountRouter;
import app.login.ui.Ui;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private Ui ui;

    @Before
    public void open() {
        ui = new Ui();
    }

    @After
    public void close() {
        ui.close();
    }

    /**
     * Waits through ui.waitFor until the latest toast has exactly this text, and returns what
     * waitFor returns.
     */
    private boolean toastIs(String text) {
        return ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetWithAnSmsCodeThenLogInWithTheNewPassword() {
        ResetPasswordActivity reset = ui.open(ResetPasswordActivity.class);
        TextView send = reset.findViewById(R.id.auth_send_code);
        send.performClick();
        // An empty phone field gets the toast asking for a phone number.
        assertTrue(toastIs("请输入手机号"));

        ui.run(1100);
        ((EditText) reset.findViewById(R.id.auth_phone)).setText("13800000002");
        send.performClick();
        // The send button turns disabled once a code goes out, and that is what the test waits
        // for.
        assertTrue(ui.waitFor(() -> !send.isEnabled()));
        ((EditText) reset.findViewById(R.id.auth_code)).setText("000000");
        ((EditText) reset.findViewById(R.id.auth_password)).setText("newpass9");
        reset.findViewById(R.id.auth_submit).performClick();
        // A code that does not match is refused with the wrong-code toast, and the screen stays
        // open.
        assertTrue(toastIs("验证码错误"));

        ((EditText) reset.findViewById(R.id.auth_code)).setText(ui.server.lastCode("13800000002"));
        reset.findViewById(R.id.auth_submit).performClick();
        assertTrue(ui.waitFor(reset::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The screen hands the new password back to its caller as the password extra.
        assertEquals("newpass9", shadowOf(reset).getResultIntent().getStringExtra("password"));

        MainActivity login = ui.open(MainActivity.class);
        ((EditText) login.findViewById(R.id.edit_0)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_1)).setText("pass2222");
        login.findViewById(R.id.btn_4).performClick();
        // The old password is now refused.
        assertTrue(toastIs("密码错误"));
        ((EditText) login.findViewById(R.id.edit_1)).setText("newpass9");
        login.findViewById(R.id.btn_4).performClick();
        assertTrue(ui.waitStarted(Ui.MAIN) != null);
        assertEquals("1002", AccountRouter.getService().getAccount().getUserId());
    }
}
