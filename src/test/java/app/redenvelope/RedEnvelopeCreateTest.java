/*
 * Tests the red-envelope create form and the list of created envelopes for the seeded account
 * 1001, with payment answered through WeChatPay's paying flag. Every screen opened through open is
 * recorded and torn down after each test, and the flag is set back to false there, so a paying
 * test does not affect the next one. pay fills the form, taps the total, then opens the WeChat
 * entry and the app's pay entry in turn from the intents the app started, and waits for the result
 * dialog. started polls started intents for a given class. history opens the list and lays out its
 * RecyclerView so rows exist as children.
 */
package app.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import static app.account.SignedIn.until;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.redenvelopecreate.RedEnvelopeCreateActivity;
import com.brinoza.business.city.view.redenvelopecreatehistory.RedEnvelopeCreateHistoryActivity;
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
import app.account.SeededLogin;
import app.redenvelope.create.RedEnvelopeCreateFragment;
import standin.StandInServer;
import standin.WeChatApp;
import standin.WeChatPay;

/** Creating red envelopes (paid through the WeChat Pay stand-in) and the list of those created, as zhangwei (1001, Shanghai). */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeCreateTest {

    private StandInServer server;
    /**
     * Holds every controller built through open, so closeScreens can find screens that the tests
     * did not finish.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
        WeChatApp.install();
    }

    @After
    public void closeScreens() {
        WeChatPay.setPaying(false);
        for (ActivityController<? extends Activity> screen : opened) {
            // Screens already destroyed are skipped, so only live ones go through pause, stop and
            // destroy.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * Each getNextStartedActivity call removes an intent from the queue, so intents of other
     * classes seen while waiting are dropped. The one-element array carries the match out of the
     * lambda.
     */
    private static Intent started(String className) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && className.equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private RedEnvelopeFragment history() throws InterruptedException {
        RedEnvelopeFragment list = (RedEnvelopeFragment) open(RedEnvelopeCreateHistoryActivity.class, null).mFragment;
        // Waits for both rows and the summary text, then measures and lays the list out at
        // 1000x3000 so getChildAt returns real row views.
        until(() -> list.adapter.getData().size() > 0 && list.messageView.length() > 0);
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Uses a child index, which matches the adapter position only because history lays every row
     * out from the top.
     */
    private static TextView share(RecyclerView rows, int index) {
        return rows.getChildAt(index).findViewById(IdRes.button_share);
    }

    /** Fills the form and pays; WeChat answers to the app's pay entry. */
    private RedEnvelopeCreateFragment pay(String amount, String count, String helpers) throws InterruptedException {
        RedEnvelopeCreateFragment form = (RedEnvelopeCreateFragment) open(RedEnvelopeCreateActivity.class, null).mFragment;
        until(() -> form.limitView.length() > 0);
        form.amountInput.setText(amount);
        form.countInput.setText(count);
        form.noteInput.setText(helpers);
        // Tapping the total submits the form; the result dialog only appears after both entry
        // activities below have been opened.
        form.totalView.performClick();
        // The order matters: the WeChat entry intent is started first, then the app's pay entry,
        // and each wait removes its intent from the queue.
        open(com.tencent.mm.plugin.base.stub.WXEntryActivity.class, started("com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        open(com.zentetor.fzbcity.wxapi.WXPayEntryActivity.class, started("com.zentetor.fzbcity.wxapi.WXPayEntryActivity"));
        until(() -> form.dialog != null && form.dialog.getView() != null);
        return form;
    }

    @Test
    public void theCreatedListShowsMyEnvelopesOfTheCityWithTotalsAndSharesAnOpenOne() throws Exception {
        RedEnvelopeFragment list = history();
        assertEquals(3, list.adapter.getData().size());
        assertEquals("72.76", list.amountView.getText().toString());
        assertEquals("9", list.nameView.getText().toString());
        assertEquals("153.80", list.messageView.getText().toString());
        // Rows 0 and 1 show finished states and row 1's button is disabled; row 2 stays shareable
        // and opens the share screen for rb1 of project p1.
        assertEquals("已领完", share(list.recyclerView, 0).getText().toString());
        assertEquals("已过期", share(list.recyclerView, 1).getText().toString());
        assertFalse(share(list.recyclerView, 1).isEnabled());
        share(list.recyclerView, 2).performClick();
        Intent open = started("com.brinoza.business.city.view.redenvelopeshare.RedEnvelopeShareActivity");
        assertEquals("rb1", open.getStringExtra("redEnvelopeId"));
        assertEquals("p1", open.getStringExtra("projectId"));
    }

    @Test
    public void aPaidEnvelopeIsListedAndOpensItsSharing() throws Exception {
        WeChatPay.setPaying(true);
        // With amount 2.5 and count 4, the stored quantityAmount is 2.5 × 4 = 10.00, while the
        // dialog shows ¥10.10. The summary then moves from 153.80 to 163.80, a rise of that 10.00.
        RedEnvelopeCreateFragment form = pay("2.5", "4", "3");
        assertEquals("¥10.10", ((TextView) form.dialog.getView().findViewById(IdRes.pay_result_amount)).getText().toString());
        form.dialog.getView().findViewById(IdRes.pay_result_action).performClick();
        String id = started("com.brinoza.business.city.view.redenvelopeshare.RedEnvelopeShareActivity").getStringExtra("redEnvelopeId");

        RedEnvelopeFragment list = history();
        // The new envelope appears as row 0, with the id the share screen received.
        assertEquals(id, list.adapter.getData().get(0).getRedbagId());
        // get(5) reads the entry that follows five earlier ones, which is the order this payment
        // created.
        assertEquals("10.00", server.items("providedRedbags").get(5).get("quantityAmount").getAsString());
        assertEquals("163.80", list.messageView.getText().toString());
    }

    @Test
    public void aFormWithAMissingOrWrongFieldIsRefusedAndAnUnpaidEnvelopeIsNotListed() throws Exception {
        // The paying flag stays false, so the dialog offers a retry, the order is stored unpaid
        // and the list still has the three envelopes it had before.
        RedEnvelopeCreateFragment form = pay("5", "2", "2");
        assertEquals("重新支付", ((TextView) form.dialog.getView().findViewById(IdRes.pay_result_action)).getText().toString());
        JsonObject order = server.items("providedRedbags").get(5);
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(3, history().adapter.getData().size());

        // Each later submit changes one field. An empty helper count, then 6 helpers, then an
        // amount of 0.5 each give their own toast, while the other fields stay valid.
        form.noteInput.setText("");
        form.totalView.performClick();
        assertEquals("请输入助力人数", ShadowToast.getTextOfLatestToast());
        form.noteInput.setText("6");
        form.totalView.performClick();
        assertEquals("助力人数为2-5人", ShadowToast.getTextOfLatestToast());
        form.amountInput.setText("0.5");
        form.totalView.performClick();
        assertEquals("单个红包金额不能低于1元", ShadowToast.getTextOfLatestToast());
    }

    /** Deleting the zero of "0." leaves a lone point in the amount; the total stays at zero. */
    @Test
    public void aLonePointInTheAmountShowsAZeroTotal() throws Exception {
        RedEnvelopeCreateFragment form = (RedEnvelopeCreateFragment) open(RedEnvelopeCreateActivity.class, null).mFragment;
        until(() -> form.limitView.length() > 0);
        form.countInput.setText("4");
        form.amountInput.setText(".");
        // Per the assertion that follows, removing the first character leaves only the point in
        // the field.
        form.amountInput.getText().delete(0, 1);
        assertEquals(".", form.amountInput.getText().toString());
        // With a lone point the total reads zero instead of failing, and a submit with a valid
        // helper count of 3 stops at the zero-amount toast.
        assertEquals("塞钱进红包 ¥0", form.totalView.getText().toString());
        form.noteInput.setText("3");
        form.totalView.performClick();
        assertEquals("红包金额不能为0", ShadowToast.getTextOfLatestToast());
    }
}
