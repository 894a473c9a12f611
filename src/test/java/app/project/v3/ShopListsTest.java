/*
 * Drives the four shop screens for the seeded account 1001: the shop list, the hot list, the
 * selection list and the add list. Each test waits with until on adapter contents instead of
 * asserting at once. Reorders go through the adapter's draggable module in start, move, end order,
 * and a fresh screen is then opened so the order it shows must come from the server. Row actions
 * use the swipe-right menu helper. Selection and add results are read through Robolectric activity
 * shadows. The static helpers map adapter rows to ids or names and let the main looper run before
 * a row view is fetched.
 */
package app.project.v3;

import static app.account.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.shopaddlist.ShopAddListActivity;
import com.brinoza.business.city.view.shophotlist.ShopHotListActivity;
import com.brinoza.business.city.view.shoplist.ShopListActivity;
import com.brinoza.business.city.view.shopselectlist.ShopSelectListActivity;
import com.chad.library.adapter.base.module.BaseDraggableModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SeededLogin;
import app.data.model.HotProjectResult;
import app.data.model.ProjectItem;
import app.order.ui.OrderSearchFragment;
import app.project.select.ProjectSelectFragment;
import app.project.sort.ProjectSortFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
    }

    /** zhangwei's shop: its projects in order; a dragged order kept, one taken off top, one closed. */
    @Test
    public void managesTheShopsProjects() throws Exception {
        ProjectListFragment list = (ProjectListFragment) Robolectric.buildActivity(ShopListActivity.class).setup().get().mFragment;
        // ids reads each row's id through getProjectListVo(), so the order compared is the
        // adapter's display order.
        until(() -> List.of("p1", "p2").equals(ids(list.adapter.getData())));
        assertEquals("湖畔花园 [浦东]", text(row(list.recyclerView, 0), IdRes.projectTitle));
        // The price is split over two views, value then unit, and is checked as their
        // concatenation.
        assertEquals("58500元/㎡", text(row(list.recyclerView, 0), IdRes.member) + text(row(list.recyclerView, 0), IdRes.memberUnit));
        assertEquals("价格待定", text(row(list.recyclerView, 1), IdRes.member));

        BaseDraggableModule drag = list.adapter.getDraggableModule();
        RecyclerView.ViewHolder first = list.recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.recyclerView.findViewHolderForAdapterPosition(1);
        // These three calls stand in for a drag gesture: row 1 is lifted, moved over row 0 and
        // dropped, which swaps positions 0 and 1.
        drag.onItemDragStart(second);
        drag.onItemDragMoving(second, first);
        drag.onItemDragEnd(second);
        // Reading a newly built screen, rather than the same adapter, proves the swapped order was
        // saved and loaded back.
        ProjectListFragment again = (ProjectListFragment) Robolectric.buildActivity(ShopListActivity.class).setup().get().mFragment;
        until(() -> List.of("p2", "p1").equals(ids(again.adapter.getData())));

        // After the swap row 0 is p2; menu item 1 toggles its top state, and the wait ends when
        // its hotPush reads "0".
        menu(again.recyclerView, 0, 1).performClick();
        until(() -> "0".equals(again.adapter.getData().get(0).getHotPush()));
        // Row 1 is now p1; menu item 0 closes it, leaving only p2 in the reloaded list.
        menu(again.recyclerView, 1, 0).performClick();
        until(() -> List.of("p2").equals(ids(again.adapter.getData())));
    }

    /** A project another device closed meanwhile: its message shows and the list stays. */
    @Test
    public void aProjectNoLongerInTheShopIsNotSetOnTop() throws Exception {
        ProjectListFragment list = (ProjectListFragment) Robolectric.buildActivity(ShopListActivity.class).setup().get().mFragment;
        until(() -> list.adapter.getData().size() == 2);
        // The entry is removed on the server alone, so the screen still shows p2 while the server
        // no longer has it.
        server.items("shopProjects").removeIf(entry -> "p2".equals(entry.get("projectId").getAsString()));
        // Item 1 on row 1 asks to set p2 on top; the server's refusal shows as a toast.
        menu(list.recyclerView, 1, 1).performClick();
        until(() -> "店铺中没有该楼盘".equals(ShadowToast.getTextOfLatestToast()));
        // The list keeps both rows after the refusal.
        assertEquals(List.of("p1", "p2"), ids(list.adapter.getData()));
    }

    /** The hot list: the hot-pushed projects in their own order, which a drag changes alone. */
    @Test
    public void reordersTheHotProjects() throws Exception {
        ProjectSortFragment hot = (ProjectSortFragment) Robolectric.buildActivity(ShopHotListActivity.class).setup().get().mFragment;
        until(() -> List.of("p1", "p2").equals(ids(hot.adapter.getData())));
        RecyclerView recycler = hot.getView().findViewById(IdRes.recyclerView);
        assertEquals("湖畔花园 [浦东]", text(row(recycler, 0), IdRes.projectTitle));
        BaseDraggableModule drag = hot.adapter.getDraggableModule();
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = recycler.findViewHolderForAdapterPosition(1);
        drag.onItemDragStart(second);
        drag.onItemDragMoving(second, first);
        drag.onItemDragEnd(second);
        // The toast only confirms the save; the reopened screens below check what was stored.
        until(() -> "排序已保存".equals(ShadowToast.getTextOfLatestToast()));

        ProjectSortFragment again = (ProjectSortFragment) Robolectric.buildActivity(ShopHotListActivity.class).setup().get().mFragment;
        until(() -> List.of("p2", "p1").equals(ids(again.adapter.getData())));
        // The shop list keeps p1 before p2, so a hot-list reorder does not change the shop's own
        // order.
        ProjectListFragment shop = (ProjectListFragment) Robolectric.buildActivity(ShopListActivity.class).setup().get().mFragment;
        until(() -> List.of("p1", "p2").equals(ids(shop.adapter.getData())));
    }

    /** Picking a project of the shop gives its id and name back. */
    @Test
    public void selectsAProject() throws Exception {
        Activity activity = Robolectric.buildActivity(ShopSelectListActivity.class).setup().get();
        ProjectSelectFragment select = (ProjectSelectFragment) ((ShopSelectListActivity) activity).mFragment;
        until(() -> select.adapter.getData().size() == 2);
        // Row 1 is p2; the click alone sets the result, with id and name extras.
        row(activity.findViewById(IdRes.recyclerView), 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("p2", shadowOf(activity).getResultIntent().getStringExtra("projectId"));
        assertEquals("滨江一号", shadowOf(activity).getResultIntent().getStringExtra("projectName"));
    }

    /** Add from the shop list: nothing picked is refused; a searched project picked joins the shop. */
    @Test
    public void addsASearchedProjectToTheShop() throws Exception {
        ShopListActivity shopActivity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        ProjectListFragment shop = (ProjectListFragment) shopActivity.mFragment;
        until(() -> shop.adapter.getData().size() == 2);
        shopActivity.findViewById(IdRes.add).performClick();
        // This captured intent is used both to build the add screen and to hand its result back
        // later, so the two sides agree on the request.
        Intent started = shadowOf(shopActivity).getNextStartedActivity();
        Activity addActivity = Robolectric.buildActivity(ShopAddListActivity.class, started).setup().get();
        OrderSearchFragment add = (OrderSearchFragment) ((ShopAddListActivity) addActivity).mFragment;
        // The add list offers p3's name but not p1's, which is already in the shop.
        until(() -> names(add.adapter.getData()).contains("山景苑"));
        assertFalse(names(add.adapter.getData()).contains("湖畔花园"));
        // Confirming with nothing picked only shows a toast and leaves the screen open.
        addActivity.findViewById(IdRes.tv_confirm).performClick();
        assertEquals("请选择要添加的楼盘", ShadowToast.getTextOfLatestToast());
        assertFalse(addActivity.isFinishing());

        EditText search = addActivity.findViewById(IdRes.et_search);
        search.setText("山景");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> List.of("山景苑").equals(names(add.adapter.getData())));
        // Row 0 is the only search result, so this picks p3.
        row(addActivity.findViewById(IdRes.recycler_view), 0).performClick();
        addActivity.findViewById(IdRes.tv_confirm).performClick();
        until(addActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addActivity).getResultCode());
        // The two activities were built separately, so the add screen's result is delivered by
        // hand with receiveResult, with no data; the shop list then reloads and shows p3 last.
        shadowOf(shopActivity).receiveResult(started, Activity.RESULT_OK, null);
        until(() -> List.of("p1", "p2", "p3").equals(ids(shop.adapter.getData())));
    }

    /**
     * Maps rows to names, keeping adapter order and any duplicates.
     */
    static List<String> names(List<ProjectItem> rows) {
        List<String> names = new ArrayList<>();
        for (ProjectItem row : rows) names.add(row.getProjectName());
        return names;
    }

    /**
     * Throws if a row's getProjectListVo() returns null.
     */
    static List<String> ids(List<HotProjectResult> rows) {
        List<String> ids = new ArrayList<>();
        for (HotProjectResult row : rows) ids.add(row.getProjectListVo().getProjectId());
        return ids;
    }

    static View row(RecyclerView list, int position) {
        // Idles the main looper for 100 ms so pending layout and posted work run; without it the
        // view holder at that position may not exist yet and this returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The item of a row's right swipe menu (0 close, 1 on top / off top). */
    static View menu(RecyclerView list, int position, int item) {
        // Returns the child at index item inside the swipe_right container; an index past its
        // children gives null.
        return ((ViewGroup) row(list, position).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(item);
    }
}
