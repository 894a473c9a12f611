/*
 * Checks the claim-detail screen of a red envelope use: who claimed it, how much, and which
 * friends helped. setUp() resets the StandInServer and logs in account 1001. open() builds a fresh
 * activity for each id and returns its fragment without waiting, so each check polls first. use1
 * has two helpers; use2 has none, so its empty view shows.
 */
package app.redenvelope.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinoza.business.city.view.redenvelopehistorydetails.RedEnvelopeHistoryDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.IdRes;
import app.account.SeededLogin;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeDetailTest {

    @Before
    public void setUp() {
        StandInServer server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
    }

    private static RedEnvelopeDetailFragment open(String id) {
        // The controller is not kept, so these activities are never paused or destroyed in this
        // test.
        RedEnvelopeHistoryDetailsActivity activity = Robolectric.buildActivity(RedEnvelopeHistoryDetailsActivity.class, new Intent().putExtra("redEnvelopeId", id)).setup().get();
        return (RedEnvelopeDetailFragment) activity.mFragment;
    }

    @Test
    public void showsWhoClaimedItAndTheFriendsWhoHelped() throws Exception {
        RedEnvelopeDetailFragment detail = open("use1");
        until(() -> detail.adapter.getData().size() == 2);
        assertEquals("Zhou Lan", detail.nameView.getText().toString());
        assertEquals("已领取8.88元", detail.amountView.getText().toString());
        assertEquals("Gao Feng", detail.adapter.getData().get(1).getAssistName());

        RedEnvelopeDetailFragment alone = open("use2");
        // Waits on the claimant's name instead of the list, since use2 has no helpers and there is
        // no row count to wait for.
        until(() -> "Wu Qiang".equals(alone.nameView.getText().toString()));
        assertEquals(View.VISIBLE, alone.emptyView.getVisibility());
        assertEquals("红包详情", ((TextView) alone.getView().findViewById(IdRes.toolbar_title)).getText().toString());
    }
}
