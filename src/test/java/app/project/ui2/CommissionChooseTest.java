/*
 * Signs in as agent 1001 and opens the commission-choice screen with a project id, a deal date and
 * the agent id. It waits for the list to show exactly one rule, taps that row, and checks that the
 * activity result carries the rule's id and name.
 */
package app.project.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.commissionchoose.CommissionChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommissionChooseTest {

    @Before
    public void signIn() {
        StandInServer server = StandInServer.start();
        server.reset();
        // Signs in with an agent id and login credentials before the activity is built, so its
        // first request is made as that agent.
        SignedIn.as(server, "1001", "13800000001", "abc12345");
    }

    /** The project's commission rules in force on the deal's date; the picked one goes back. */
    @Test
    public void picksARuleInForceOnTheDate() throws Exception {
        Intent intent = new Intent().putExtra("projectId", "p1").putExtra("currentDate", "2027-01-15").putExtra("agentId", "1001");
        Activity activity = Robolectric.buildActivity(CommissionChooseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(IdRes.list);
        // The wait needs exactly one row; a list showing every rule of p1 would never satisfy it.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The result is read right after the click, so tapping a row sets RESULT_OK and its extras
        // synchronously.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("cr2", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertEquals("每套20000元", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
