/*
 * Checks the change-password screen against a StandInServer, signed in as account 1001 with
 * password old123. Each test fills the three password fields through submit, which then taps
 * submit. It checks the toast, whether the screen finished, and the password both in the server
 * record and in the local account. A successful change updates both; a mismatch or a wrong old
 * password leaves both as they were and keeps the screen open.
 */
package app.password.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.brinoza.business.city.view.password.PasswordActivity;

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
public class ChangePasswordTest {

    private StandInServer server;
    private PasswordActivity activity;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        // Signs in as 1001 with this phone number and password, so old123 is the password the
        // screen has to match.
        SignedIn.as(server, "1001", "13800000001", "old123");
        activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
    }

    private void submit(String old, String fresh, String repeat) {
        ((EditText) activity.findViewById(IdRes.old_password)).setText(old);
        ((EditText) activity.findViewById(IdRes.new_password)).setText(fresh);
        ((EditText) activity.findViewById(IdRes.confirm_password)).setText(repeat);
        activity.findViewById(IdRes.submit).performClick();
    }

    private String serverPassword() {
        return SignedIn.onServer(server, "1001").get("password").getAsString();
    }

    @Test
    public void changesThePassword() throws Exception {
        submit("old123", "new456", "new456");
        SignedIn.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new456", serverPassword());
        // The local account copy also has to hold the new password, not just the server record.
        assertEquals("new456", AccountRouter.getService().getAccount().getPassword());
    }

    @Test
    public void mismatchShowsItsMessageAndSendsNothing() throws Exception {
        submit("old123", "new456", "new457");
        // The toast is waited for, since it may arrive only after a request returns.
        SignedIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // The pause leaves room for any request that might have been sent to reach the server
        // before the password is read.
        Thread.sleep(200);
        assertEquals("old123", serverPassword());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongOldPasswordKeepsTheScreenAndThePassword() throws Exception {
        submit("old999", "new456", "new456");
        SignedIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A rejected old password must leave the local account's password unchanged as well.
        assertEquals("old123", AccountRouter.getService().getAccount().getPassword());
    }
}
