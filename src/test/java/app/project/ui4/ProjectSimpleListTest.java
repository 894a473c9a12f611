/*
 * Opens the simple project list in one of two modes, chosen by the isLocal extra, for the seeded
 * account 1001. In local mode it checks the listed projects, narrows them with a keyboard search
 * and taps the single result. In the other mode it checks the only listed project and its map
 * button. names keeps only rows whose ids are in SEEDED, so projects seeded for other areas do not
 * change the compared strings. Each test reads the activity the list starts through the
 * application shadow.
 */
package app.project.ui4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.projectsimplelist.ProjectSimpleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.account.SeededLogin;
import app.data.model.ProjectItem;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class ProjectSimpleListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
    }

    /**
     * setup() drives the activity to resumed, so mFragment and its adapter are ready when this
     * returns.
     */
    private ProjectListFragment open(boolean local) {
        ProjectSimpleListActivity activity = Robolectric.buildActivity(ProjectSimpleListActivity.class, new Intent().putExtra("isLocal", local)).setup().get();
        return (ProjectListFragment) activity.mFragment;
    }

    /** The projects this test counts (other areas seed more in the same city). */
    private static final java.util.Set<String> SEEDED = java.util.Set.of("p1", "p2", "p3", "p4");

    /**
     * Joins names in adapter order with single spaces and trims the end. For rows p1, p9, p2, p3
     * it gives the three seeded names only, because p9 is not in SEEDED.
     */
    private static String names(ProjectListFragment list) {
        StringBuilder names = new StringBuilder();
        for (ProjectItem item : list.adapter.getData()) if (SEEDED.contains(item.getProjectId())) names.append(item.getProjectName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void localProjectsAreSearchedAndOpened() throws Exception {
        ProjectListFragment list = open(true);
        // An empty list still gives a length of 1, because splitting an empty string yields one
        // element, so the wait cannot pass before data arrives.
        until(() -> names(list).split(" ").length == 3);
        assertEquals("湖畔花园 滨江一号 山景苑", names(list));

        EditText search = list.getView().findViewById(IdRes.search_input);
        search.setText("滨江");
        // Calling onEditorAction with the search action fires the field's editor listener the way
        // the keyboard key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Counts every row, not only seeded ones, so the search must leave exactly one project in
        // total.
        until(() -> list.adapter.getData().size() == 1);
        ((RecyclerView) list.getView().findViewById(IdRes.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("p2", shadowOf(app).getNextStartedActivity().getStringExtra("projectId"));
    }

    @Test
    public void otherCitiesProjectsOpenTheirMap() throws Exception {
        ProjectListFragment list = open(false);
        // The size counts all rows, seeded or not, so only one project is expected in this mode.
        until(() -> list.adapter.getData().size() == 1);
        assertEquals("西溪云庐", names(list));
        list.getView().findViewById(IdRes.map).performClick();
        // A default of -1 makes a missing extra fail the assertion instead of passing as 0.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", -1));
    }
}
