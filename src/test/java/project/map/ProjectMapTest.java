/*
 * Opens the map screen with an intent type and checks what its ProjectPresenter loads, and how
 * search and taps move through it. open() builds MapActivity and waits until the fragment's
 * presenter is a ProjectPresenter with leafItems loaded. search() types a name and fires the IME
 * search action as the keyboard would. tapAt() converts a map coordinate to screen pixels and
 * sends a down and an up there. Type 2 runs as user 1001 and type 3 as user 1003.
 */
package project.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brinoza.business.city.view.map.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SeededLogin;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class ProjectMapTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    private MapActivity open(int type) throws InterruptedException {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("type", type)).setup().get();
        ProjectMapFragment map = (ProjectMapFragment) activity.mFragment;
        // The instanceof check lets the wait return false instead of failing on the cast while the
        // presenter is not yet a ProjectPresenter. A null leafItems means the first load has not
        // finished.
        until(() -> map.presenter instanceof ProjectPresenter && ((ProjectPresenter) map.presenter).leafItems != null);
        return activity;
    }

    private static void search(MapActivity activity, String name) {
        EditText input = activity.findViewById(IdRes.SEARCH_INPUT);
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void tapAt(MapView view, LatLng point) {
        Point at = view.getMap().getProjection().toScreenLocation(point);
        long now = SystemClock.uptimeMillis();
        // Both events share one time and one point, 10 pixels above the coordinate, so they form a
        // tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
    }

    @Test
    public void projectMapZoomsFromTheCityToAProjectAndOpensIt() throws Exception {
        SeededLogin.as(server, "1001");
        MapActivity activity = open(2);
        ProjectMapFragment map = (ProjectMapFragment) activity.mFragment;
        ProjectPresenter presenter = (ProjectPresenter) map.presenter;
        assertEquals("上海市", ((TextView) activity.findViewById(IdRes.HINT_VIEW)).getText().toString());
        // The city entry counts 3 projects, matching the three leaf items.
        assertEquals("3", presenter.projects.get(0).getNum());
        assertEquals(3, presenter.leafItems.size());

        // the city's marker leads to its districts
        tapAt(map.mapView, map.aMap.getCameraPosition().target);
        until(() -> presenter.zoomLevel == 2);

        search(activity, "山景苑");
        until(() -> map.detailDialog.isShowing());
        map.detailDialog.findViewById(IdRes.MARKER_CONTAINER).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("p3", details.getStringExtra("projectId"));

        // An unknown name shows the not-found toast straight away, with no wait.
        search(activity, "不存在的楼盘");
        assertEquals("未找到该楼盘", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeMapSwitchesToCompaniesOfTheCity() throws Exception {
        SeededLogin.as(server, "1003");
        MapActivity activity = open(3);
        ProjectMapFragment map = (ProjectMapFragment) activity.mFragment;
        // the user's company's stores only
        assertEquals(4, ((ProjectPresenter) map.presenter).leafItems.size());

        // selectIndex(1) switches the presenter from the user's 4 stores to the city's 3
        // companies.
        map.presenter.selectIndex(1);
        until(() -> ((ProjectPresenter) map.presenter).leafItems.size() == 3);
        assertEquals("公司", ((TextView) activity.findViewById(IdRes.HINT_VIEW)).getText().toString());
        // Once companies are shown, a store name is no longer found.
        search(activity, "陆家嘴店");
        assertEquals("未找到该公司", ShadowToast.getTextOfLatestToast());
        search(activity, "旭日地产");
        until(() -> map.detailDialog.isShowing());
        assertEquals("旭日地产（已合作）", ((TextView) map.detailDialog.findViewById(IdRes.DETAIL_TITLE)).getText().toString());
        assertTrue(map.detailDialog.findViewById(IdRes.TITLE_TEXT).isShown());
    }
}
