package app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoza.business.account.view.main.MainActivity;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.R;
import app.account.api.AccountRouter;
import app.account.db.AccountDbHelper;
import app.login.ui2.LoginRegisterFragment;
import app.register.ui.RegisterFragment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Ui ui;
    /**
     * Replaced when a test reopens the screen, so the helpers below always look up views on the
     * current one.
     */
    private MainActivity screen;

    @Before
    public void open() {
        ui = new Ui();
        screen = ui.open(MainActivity.class);
    }

    @After
    public void close() {
        ui.close();
    }

    /**
     * The return type is inferred from the caller's target, so a wrong id or view type fails with
     * a ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * The toast comes after an asynchronous reply, so this polls until the latest toast has
     * exactly this text.
     */
    private boolean toastIs(String text) {
        return ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits first for the city main activity to start, then requires the login flag and a matching
     * user id.
     */
    private boolean loggedInAs(String userId) {
        return ui.waitStarted(Ui.MAIN) != null && AccountRouter.getService().isLogin()
                && userId.equals(AccountRouter.getService().getAccount().getUserId());
    }

    @Test
    public void passwordLoginShowsTheServersMessageThenReachesMain() {
        // The phone number goes in edit_0, the password in edit_1, and btn_4 submits.
        type(R.id.edit_0, "13800000001");
        type(R.id.edit_1, "wrong");
        view(R.id.btn_4).performClick();
        // The server's wrong-password message must reach the user as a toast, and no login may be
        // recorded.
        assertTrue(toastIs("密码错误"));
        assertFalse(AccountRouter.getService().isLogin());

        type(R.id.edit_1, "abc12345");
        view(R.id.btn_4).performClick();
        assertTrue(loggedInAs("1001"));
        // After a successful login the login screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPasswordLoginKeepsThePasswordOutOfTheRequestLine() {
        // Log records can arrive from network threads while the test thread adds and reads, so a
        // copy-on-write list is used.
        List<String> lines = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { lines.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // The handler picks up whatever the app logs under this logger name, which includes the
        // OkHttp request lines.
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(handler);
        try {
            type(R.id.edit_0, "13800000001");
            type(R.id.edit_1, "abc12345");
            view(R.id.btn_4).performClick();
            assertTrue(loggedInAs("1001"));
        } finally {
            // The logger is process-wide, so the handler is removed even when a login assertion
            // fails.
            okhttp.removeHandler(handler);
        }
        // orElseThrow fails the test if no POST line for the login call was logged at all.
        String request = lines.stream().filter(line -> line.startsWith("--> POST") && line.contains("commonSelect/login"))
                .findFirst().orElseThrow(AssertionError::new);
        // The request line itself is the failure message, so a leak shows the offending line.
        assertFalse(request, request.contains("abc12345"));
    }

    @Test
    public void codeLoginCountsDownWhileTheCodeIsOnItsWay() {
        // txt_9 switches to code login: the code form shows and the password form becomes
        // invisible.
        view(R.id.txt_9).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout_8).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layout_7).getVisibility());
        TextView send = view(R.id.txt_6);
        send.performClick();
        // With an empty phone number the send action stops locally at a toast.
        assertTrue(toastIs("请输入手机号"));

        ui.run(1100);
        type(R.id.edit_2, "12345");
        send.performClick();
        assertTrue(toastIs("手机号格式不正确"));

        ui.run(1100);
        type(R.id.edit_2, "13800000002");
        send.performClick();
        // A valid number starts the countdown, which disables the send button.
        assertTrue(ui.waitFor(() -> !send.isEnabled()));
        // The wait must catch the label while it still reads 59 seconds, before the next tick.
        assertTrue(ui.waitFor(() -> "59秒后重新获取".equals(send.getText().toString())));

        type(R.id.edit_3, ui.server.lastCode("13800000002"));
        view(R.id.btn_4).performClick();
        assertTrue(loggedInAs("1002"));
    }

    @Test
    public void theAgreementMustBeTickedAndThePasswordCanBeShown() {
        EditText password = view(R.id.edit_1);
        // The password field starts hidden; iv_10 switches it to plain text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        view(R.id.iv_10).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(R.id.edit_0, "13800000001");
        type(R.id.edit_1, "abc12345");
        // The other tests log in without touching iv_14, so here this click unticks the agreement.
        view(R.id.iv_14).performClick();
        int logins = ui.server.items("loginLogs").size();
        view(R.id.btn_4).performClick();
        assertTrue(toastIs("请先同意用户协议"));
        ui.run(300);
        assertEquals(logins, ui.server.items("loginLogs").size());
    }

    @Test
    public void rememberedAccountsAreListedAndOneCanBeDeleted() {
        type(R.id.edit_0, "13800000001");
        type(R.id.edit_1, "abc12345");
        view(R.id.btn_4).performClick();
        assertTrue(loggedInAs("1001"));

        // The earlier successful login was remembered, so reopening the screen should offer it.
        screen = ui.open(MainActivity.class);
        LoginFragment login = (LoginFragment) page(0);
        // Remembered accounts load asynchronously; the switch button shows only once one is
        // present.
        assertTrue(ui.waitFor(() -> login.accountSwitchButton.getVisibility() == View.VISIBLE));
        assertEquals(1, login.accountAdapter.getData().size());
        // A remembered login keeps its password for later reuse.
        assertEquals("abc12345", login.accountAdapter.getData().get(0).getPassword());

        login.accountSwitchButton.performClick();
        ui.idle();
        // iv_27 in the popup deletes that account; with none left the switch button becomes
        // invisible again.
        login.accountPopup.getContentView().findViewById(R.id.iv_27).performClick();
        assertTrue(ui.waitFor(() -> login.accountSwitchButton.getVisibility() == View.INVISIBLE));
        assertEquals(0, login.accountAdapter.getData().size());
        // The database check shows the deletion was stored, not just taken out of the adapter.
        assertTrue(AccountDbHelper.getInstance().listRecentAccounts(3).isEmpty());
    }

    @Test
    public void aLoginNotRememberedKeepsNoPassword() {
        // Clicking txt_3 switches remembering off for this login.
        view(R.id.txt_3).performClick();
        type(R.id.edit_0, "13800000001");
        type(R.id.edit_1, "abc12345");
        view(R.id.btn_4).performClick();
        assertTrue(loggedInAs("1001"));
        assertNull(AccountRouter.getService().getAccount().getPassword());
    }

    @Test
    public void registeringWithAnInviteCodeThenLoggingIn() {
        view(R.id.register).performClick();
        // Clicking the register tab brings up the second page, the register fragment.
        RegisterFragment register = (RegisterFragment) page(1);
        View form = register.getView();
        ((EditText) form.findViewById(R.id.phone)).setText("13900000009");
        ((EditText) form.findViewById(R.id.name)).setText("Chen Jie");
        ((EditText) form.findViewById(R.id.password)).setText("abcd");
        ((EditText) form.findViewById(R.id.code)).setText("NOPE");
        form.findViewById(R.id.register).performClick();
        // The four-character password is turned down locally before the invite code reaches the
        // server.
        assertTrue(toastIs("密码至少5位"));

        ((EditText) form.findViewById(R.id.password)).setText("secret1");
        form.findViewById(R.id.register).performClick();
        assertTrue(ui.waitFor(() -> register.dialog.isShowing()));
        // An invalid code is turned down by the server, and its message is shown in the dialog
        // rather than as a toast.
        assertEquals("邀请码无效，请联系客服获取。", register.dialog.inputView.getText().toString());
        register.dialog.dismiss();

        ((EditText) form.findViewById(R.id.code)).setText("SUN201");
        form.findViewById(R.id.register).performClick();
        assertTrue(toastIs("注册成功，请登录"));
        List<JsonObject> accounts = ui.server.items("accounts");
        JsonObject added = accounts.get(accounts.size() - 1);
        assertEquals("13900000009", added.get("phone").getAsString());
        // The company comes from the invite code, not from the form.
        assertEquals("Sunrise Realty", added.getAsJsonObject("companyManage").get("companyName").getAsString());
        // After registering the screen returns to the login tab with the new phone number filled
        // in.
        assertTrue(ui.waitFor(() -> view(R.id.login_tab).isSelected()));
        assertEquals("13900000009", ((EditText) view(R.id.edit_0)).getText().toString());

        type(R.id.edit_1, "secret1");
        view(R.id.btn_4).performClick();
        assertTrue(loggedInAs(added.get("id").getAsString()));
    }

    @Test
    public void weChatLoginGoesThroughWeChatAndItsEntryActivity() throws Exception {
        standin.WeChatApp.install();
        view(R.id.txt_8).performClick();
        // The app hands off to WeChat's entry activity; the test opens that activity with the same
        // intent to play WeChat's side.
        android.content.Intent toWeChat = ui.waitStarted("com.tencent.mm.plugin.base.stub.WXEntryActivity");
        assertNotNull(toWeChat);
        ui.open(com.tencent.mm.plugin.base.stub.WXEntryActivity.class, toWeChat);
        android.content.Intent answer = ui.waitStarted("com.zentetor.fzbcity.wxapi.WXEntryActivity");
        assertNotNull(answer);
        ui.open(com.zentetor.fzbcity.wxapi.WXEntryActivity.class, answer);
        assertTrue(loggedInAs("1001"));
        List<JsonObject> logs = ui.server.items("loginLogs");
        // The newest login log must record the WeChat method.
        assertEquals("微信登录", logs.get(logs.size() - 1).get("loginMethod").getAsString());

        // nobody signed in to WeChat: it denies, and the app says so
        standin.WeChatService.openId = null;
        // The first screen finished after logging in, so a fresh one is opened for the denied
        // attempt.
        screen = ui.open(MainActivity.class);
        view(R.id.txt_8).performClick();
        ui.open(com.tencent.mm.plugin.base.stub.WXEntryActivity.class, ui.waitStarted("com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        ui.open(com.zentetor.fzbcity.wxapi.WXEntryActivity.class, ui.waitStarted("com.zentetor.fzbcity.wxapi.WXEntryActivity"));
        assertTrue(toastIs("微信授权失败"));
        // The earlier main start was consumed by loggedInAs, so null here means the denied attempt
        // started no main activity.
        assertNull(ui.started(Ui.MAIN));
    }

    /**
     * Finds the login (0) or register (1) page among the host's child fragments by type; any other
     * index, or a page not yet added, fails the test.
     */
    private Fragment page(int index) {
        LoginRegisterFragment host = (LoginRegisterFragment) screen.mFragment;
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (index == 0 && fragment instanceof LoginFragment) return fragment;
            if (index == 1 && fragment instanceof RegisterFragment) return fragment;
        }
        throw new AssertionError("no page " + index);
    }
}
