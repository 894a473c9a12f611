/*
 * Checks that the project share screen loads its material tabs from the server in a fixed order,
 * and that sharing the first poster passes on a poster URL built for the logged-in user. The test
 * logs in, opens the activity, waits for its tabs, then reaches the poster page through the child
 * fragment manager. It taps a row's share button and reads the result from the next started
 * activity's intent.
 */
package app.share.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinoza.business.city.view.projectshareutils.ProjectShareUtilsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.order.api2.OrderInfo;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Resetting after start gives each test the same seeded data, whatever earlier tests
        // changed.
        server.reset();
    }

    @Test
    public void materialTypesInTheirOrderAndAPosterSharedWithTheUsersCode() throws Exception {
        Sharing.logIn(server, "1001");
        Intent intent = new Intent().putExtra("projectId", "p1").putExtra("type", 1);
        ProjectShareUtilsActivity activity = Robolectric.buildActivity(ProjectShareUtilsActivity.class, intent).setup().get();
        ShareFragment share = (ShareFragment) activity.mFragment;
        // Tabs arrive asynchronously, so their items are read only once all three exist.
        app.account.SignedIn.until(() -> share.tabLayout.getTabCount() == 3);
        assertEquals("海报", share.pagerAdapter.items.get(0).getTypeName());
        assertEquals("视频", share.pagerAdapter.items.get(2).getTypeName());

        app.ui.share.ShareFragment posters = (app.ui.share.ShareFragment) share.getChildFragmentManager().getFragments().get(0);
        // The adapter is null until data arrives, so the null check keeps the wait from throwing.
        app.account.SignedIn.until(() -> posters.adapter != null && posters.adapter.getData().size() == 2);
        posters.recyclerView.getChildAt(0).findViewById(IdRes.btn_share).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity on the next line still
        // returns it.
        app.account.SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderInfo shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("utilsData");
        assertEquals("poster", shared.getPrice());
        // The URL joins server.base with the user id, so a different login yields a different
        // poster file.
        assertEquals(server.base + "files/poster-a3-1001.png", shared.getTags().get(0));
    }
}
