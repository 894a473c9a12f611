/*
 * Opens the project list as seeded user 1001 and works its district and price filters and its
 * select mode through real taps. names() reduces the adapter rows to the names of projects p1 to
 * p4, so projects seeded for other areas never change the outcome. pick() scrolls a RecyclerView,
 * lets the main looper run 100 ms so the row is laid out, then clicks it. Each until polls for the
 * list to reload after a change.
 */
package project.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.projectlist.ProjectListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.IdRes;
import app.account.SeededLogin;
import app.data.model.ProjectItem;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class ProjectFilterListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
    }

    /** The projects this test counts (other areas seed more in the same city). */
    private static final java.util.Set<String> SEEDED = java.util.Set.of("p1", "p2", "p3", "p4");

    private static String names(ProjectListFragment list) {
        StringBuilder names = new StringBuilder();
        // Names are joined with spaces and trimmed. An empty list gives "", whose split(" ") still
        // has length 1, so a wait for length 3 holds only once three seeded rows are shown.
        for (ProjectItem item : list.adapter.getData()) if (SEEDED.contains(item.getProjectId())) names.append(item.getProjectName()).append(' ');
        return names.toString().trim();
    }

    /** Taps row position once the list has drawn it. */
    private static void pick(Activity activity, int listId, int position) {
        RecyclerView rows = activity.findViewById(listId);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, which is why
        // the scroll and the idle come first.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void filtersByDistrictAndPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        ProjectListFragment list = (ProjectListFragment) ((ProjectListActivity) activity).mFragment;
        until(() -> names(list).split(" ").length == 3);

        // the district page: 徐汇 > 滨江
        list.filterTab.performClick();
        // Waiting for the three district entries ensures the panel's data has loaded before
        // position 1 is tapped.
        until(() -> ((RecyclerView) activity.findViewById(IdRes.rv_main)).getAdapter().getItemCount() == 3);
        pick(activity, IdRes.rv_main, 1);
        pick(activity, IdRes.rv_sub, 2);
        activity.findViewById(IdRes.btn_confirm).performClick();
        until(() -> "滨江一号".equals(names(list)));

        // back to the whole district list, then a price range
        list.filterTab.performClick();
        // Sub position 0 selects the whole district, dropping the area filter; the wait below sees
        // the list move away from the single result.
        pick(activity, IdRes.rv_sub, 0);
        activity.findViewById(IdRes.btn_confirm).performClick();
        until(() -> !"滨江一号".equals(names(list)));
        list.houseTypeTab.performClick();
        ((EditText) activity.findViewById(IdRes.et_account)).setText("40000");
        ((EditText) activity.findViewById(IdRes.et_password)).setText("60000");
        // Submitting the range 40000 to 60000 within the whole district leaves the two seeded
        // projects expected below.
        activity.findViewById(IdRes.btn_submit).performClick();
        until(() -> "湖畔花园 山景苑".equals(names(list)));
    }

    @Test
    public void inSelectModeAProjectGoesBackToTheCaller() throws Exception {
        // With isSelect true, a tapped row ends the activity with RESULT_OK and the ProjectItem as
        // the parcelable extra "project".
        Activity activity = Robolectric.buildActivity(ProjectListActivity.class, new Intent().putExtra("isSelect", true)).setup().get();
        ProjectListFragment list = (ProjectListFragment) ((ProjectListActivity) activity).mFragment;
        until(() -> names(list).split(" ").length == 3);
        pick(activity, IdRes.fragmentProjectListRecyclerView, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("p3", ((ProjectItem) shadowOf(activity).getResultIntent().getParcelableExtra("project")).getProjectId());
    }
}
