/*
 * Opens the helper list for use1 on a reset StandInServer with 1001 signed in, and polls until two
 * helper rows arrive. It then taps the phone button on the second row and expects a dial intent
 * for that helper's number.
 */
package app.redenvelope.detail2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.redenvelopehelplist.RedEnvelopeHelpListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.IdRes;
import app.account.SeededLogin;
import app.redenvelope.detail.RecordListFragment;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeHelpListTest {

    @Test
    public void listsTheHelpingFriendsAndCallsOne() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
        RedEnvelopeHelpListActivity activity = Robolectric.buildActivity(RedEnvelopeHelpListActivity.class, new Intent().putExtra("redEnvelopeId", "use1")).setup().get();
        RecordListFragment list = (RecordListFragment) activity.mFragment;
        until(() -> list.adapter.getData().size() == 2);
        assertEquals("Lin Xiao", list.adapter.getData().get(0).getAssistName());

        // Runs the main looper for 100 ms so the RecyclerView lays out its rows; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) activity.findViewById(IdRes.recycler_view)).findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.btn_phone).performClick();
        // The started intent's data is a tel: URI with the second helper's number.
        assertEquals("tel:13900002102", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
