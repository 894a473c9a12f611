/*
 * Opens the favourites list for account 1001, waits for its two seeded projects in their listed
 * order, then taps the second row and checks that the started intent carries that project's id.
 */
package app.project.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.projectcollectlist.ProjectCollectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.account.SeededLogin;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class ProjectCollectListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    @Test
    public void listsTheUsersFavouritesAndOpensOne() throws Exception {
        SeededLogin.as(server, "1001");
        ProjectListFragment list = (ProjectListFragment) Robolectric.buildActivity(ProjectCollectListActivity.class).setup().get().mFragment;
        // The list is filled from the server after setup, so its size is waited for rather than
        // asserted at once.
        until(() -> list.adapter.getData().size() == 2);
        assertEquals("山景苑", list.adapter.getData().get(0).getProjectName());
        assertEquals("西溪云庐", list.adapter.getData().get(1).getProjectName());

        ((RecyclerView) list.getView().findViewById(IdRes.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second favourite's projectId is p4; the intent is read from the application's queue,
        // not the activity's.
        assertEquals("p4", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("projectId"));
    }
}
