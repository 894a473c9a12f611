package app.project.v3;

import static app.account.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.shoplist.ShopListActivity;
import com.chad.library.adapter.base.module.BaseDraggableModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SeededLogin;
import app.data.model.HotProjectResult;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShopListsTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
    }

    /** zhangwei's shop: its projects in order; one set on top, one closed, a dragged order kept. */
    @Test
    public void managesTheShopsProjects() throws Exception {
        ProjectListFragment list = (ProjectListFragment) Robolectric.buildActivity(ShopListActivity.class).setup().get().mFragment;
        until(() -> list.adapter.getData().size() == 4);
        assertEquals(List.of("p1", "p21", "p2", "p22"), ids(list.adapter.getData()));
        assertEquals("江湾别墅 [杨浦]", text(row(list.recyclerView, 1), IdRes.projectTitle));
        assertEquals("1280万/套", text(row(list.recyclerView, 1), IdRes.member) + text(row(list.recyclerView, 1), IdRes.memberUnit));
        assertEquals("价格待定", text(row(list.recyclerView, 3), IdRes.member));

        menu(list.recyclerView, 2, 1).performClick();
        until(() -> "1".equals(list.adapter.getData().get(2).getHotPush()));
        menu(list.recyclerView, 3, 0).performClick();
        until(() -> list.adapter.getData().size() == 3);

        BaseDraggableModule drag = list.adapter.getDraggableModule();
        RecyclerView.ViewHolder first = list.recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.recyclerView.findViewHolderForAdapterPosition(1);
        drag.onItemDragStart(second);
        drag.onItemDragMoving(second, first);
        drag.onItemDragEnd(second);
        ProjectListFragment again = (ProjectListFragment) Robolectric.buildActivity(ShopListActivity.class).setup().get().mFragment;
        until(() -> List.of("p21", "p1", "p2").equals(ids(again.adapter.getData())));
    }

    static List<String> ids(List<HotProjectResult> rows) {
        List<String> ids = new ArrayList<>();
        for (HotProjectResult row : rows) ids.add(row.getProjectListVo().getProjectId());
        return ids;
    }

    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The item of a row's right swipe menu (0 close, 1 on top / off top). */
    static View menu(RecyclerView list, int position, int item) {
        return ((ViewGroup) row(list, position).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(item);
    }
}
