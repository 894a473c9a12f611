/*
 * Opens the detail screen of two seed envelopes and checks what its DetailFragment shows. logIn()
 * resets the StandInServer and signs in account 1001 before each test. open() builds the activity
 * with the id extra and waits until both the title and the list of openers have loaded, so the
 * assertions read settled views. rb1 is a project envelope whose share button forwards its
 * envelope and project ids. rb2 is a shop envelope, so its header shows the shop and its share
 * button is gone.
 */
package app.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static app.account.SignedIn.until;

import android.content.Intent;
import android.view.View;

import com.brinoza.business.city.view.redrecorddetails.RedRecordDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.account.SeededLogin;
import app.ui.detail.DetailFragment;
import standin.StandInServer;

/** A red envelope zhangwei gave out: its statistics and the customers who opened it. */
@RunWith(RobolectricTestRunner.class)
public class RedRecordDetailsTest {

    /**
     * Only open() assigns this field, and every test calls open(), so close() always has a
     * controller to tear down.
     */
    private ActivityController<RedRecordDetailsActivity> screen;

    @Before
    public void logIn() {
        StandInServer server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    private DetailFragment open(String id) throws InterruptedException {
        screen = Robolectric.buildActivity(RedRecordDetailsActivity.class, new Intent().putExtra("id", id)).setup();
        DetailFragment detail = (DetailFragment) screen.get().mFragment;
        // Both conditions are needed because the header and the list fill separately; checking
        // only one could read the other before it is set.
        until(() -> detail.titleView.length() > 0 && detail.adapter.getData().size() > 0);
        return detail;
    }

    @Test
    public void showsTheEnvelopesFiguresAndWhoOpenedItThenSharesIt() throws Exception {
        DetailFragment detail = open("rb1");
        assertEquals("湖畔花园", detail.titleView.getText().toString());
        // The summary shows claimed count over total and claimed amount over total amount, joined
        // by an ideographic space.
        assertEquals("已领2/10个　已领17.76/88.80元", detail.summaryView.getText().toString());
        assertEquals("自定义祝福语：看房领红包", detail.descriptionView.getText().toString());
        assertEquals("4", detail.dateView.getText().toString());
        assertEquals("2", detail.amountView.getText().toString());
        assertEquals("Zhou Lan", detail.adapter.getData().get(0).getCustomerName());
        // The first two rows carry different use states, so each row keeps its own customer's
        // state.
        assertEquals("2", detail.adapter.getData().get(0).getRedbagUseState());
        assertEquals("1", detail.adapter.getData().get(1).getRedbagUseState());

        detail.shareButton.performClick();
        // The share button starts an activity carrying the same envelope and project ids that the
        // share screen reads as extras.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rb1", share.getStringExtra("redEnvelopeId"));
        assertEquals("p1", share.getStringExtra("projectId"));
    }

    @Test
    public void aPlainExpiredEnvelopeShowsTheShopWithoutSharing() throws Exception {
        DetailFragment detail = open("rb2");
        assertEquals("Zhang Wei的微店", detail.titleView.getText().toString());
        assertEquals("店铺红包", detail.subtitleView.getText().toString());
        assertEquals("祝福语：恭喜发财，大吉大利", detail.descriptionView.getText().toString());
        // For a shop envelope the share button is removed from the layout entirely (GONE), not
        // just hidden.
        assertEquals(View.GONE, detail.shareButton.getVisibility());
    }
}
