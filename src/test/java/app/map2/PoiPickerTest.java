package app.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.brinoza.business.city.view.location.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.IdRes;

@RunWith(RobolectricTestRunner.class)
public class PoiPickerTest {

    /**
     * Fine and coarse location are granted together, and the same order is used for the two denial
     * codes below.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Reads the data behind the picker's adapter in the given list, so the test checks content
     * without scrolling views.
     */
    private static List<PoiItem> shown(Activity activity, int listId) {
        return ((PoiPickerFragment.PoiAdapter) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    @Test
    public void listsThePlacesAroundTheDeviceAndPicksOneFoundByName() {
        // Granted before the activity is built, so its permission check passes and it goes
        // straight to locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Activity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // Advancing the main looper by a second gives the location fix and the nearby search time
        // to complete.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // the device stands at People's Square (the stand-in's default): nearest places first
        assertEquals("人民广场", shown(activity, IdRes.rv_poi_list).get(0).getTitle());
        // The city label comes from the same location result.
        assertEquals("上海市", ((TextView) activity.findViewById(IdRes.tv_city)).getText().toString());

        ((EditText) activity.findViewById(IdRes.et_search)).setText("博物馆");
        // Setting the text starts the search; idling runs the resulting main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = activity.findViewById(IdRes.rv_search_result);
        assertEquals(1, shown(activity, IdRes.rv_search_result).size());
        // The view holder exists only because the list has been laid out during the idle above.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked place comes back as a parcelable extra under poiItem.
        PoiItem picked = shadowOf(activity).getResultIntent().getParcelableExtra("poiItem");
        assertEquals("上海博物馆", picked.getTitle());
        assertEquals("黄浦区", picked.getAdName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedLocationClosesThePicker() {
        // No permission is granted here, so the activity requests it and the list stays empty.
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get(), IdRes.rv_poi_list).isEmpty());

        // Robolectric records the permission request without answering it, so the test delivers
        // the denial itself, using the recorded request code.
        controller.get().onRequestPermissionsResult(shadowOf(controller.get()).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("未获得定位权限，无法选择位置", ShadowToast.getTextOfLatestToast());
        // A denial leaves the picker nothing to show, so it finishes.
        assertTrue(controller.get().isFinishing());
    }
}
