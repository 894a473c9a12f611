/*
 * Tests the city picker screen against an area dictionary written to the app's private area.json
 * before each test, holding two provinces and three cities in all. open builds the screen and lets
 * a second of looper time pass for the location attempt. cities flattens the adapter into
 * space-separated "letter+name" tokens, so the indexed order and search filtering can be compared
 * as one string. The location label shows the located city when permission is granted, before
 * launch or through the answered prompt, and a failure text when denied.
 */
package app.city.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.citylist.CityListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.IdRes;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    /** The area dictionary as the launch stores it (area.json in the app's files). */
    @Before
    public void storeAreas() throws Exception {
        // MODE_PRIVATE without append replaces any earlier file, so each test starts from exactly
        // these three cities.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("area.json", Context.MODE_PRIVATE)) {
            out.write(("[{\"name\":\"江苏省\",\"list\":[{\"name\":\"南京市\",\"list\":[]},{\"name\":\"苏州市\",\"list\":[]}]},"
                    + "{\"name\":\"浙江省\",\"list\":[{\"name\":\"杭州市\",\"list\":[]}]}]").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Each call builds a new activity, so tests don't share screen state.
     */
    private static Activity open() {
        Activity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // the device's fix (or its failure) takes a second
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private static String cities(Activity activity) {
        StringBuilder names = new StringBuilder();
        // The adapter's items are IndexedCity; each becomes its index letter followed by its name,
        // as in "H杭州市".
        for (Object city : ((CityListFragment.CityAdapter) ((RecyclerView) activity.findViewById(IdRes.recycler_view)).getAdapter()).getData()) {
            names.append(((app.data.model.IndexedCity) city).getIndexLetter()).append(((app.data.model.IndexedCity) city).getName()).append(' ');
        }
        // trim drops the space left after the last city, and an empty list gives "".
        return names.toString().trim();
    }

    @Test
    public void locatesAndPicksACityFoundByName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = open();
        assertEquals("上海市", ((TextView) activity.findViewById(IdRes.city_location)).getText().toString());
        // Cities are ordered by index letter, not by province: H and S come from different
        // provinces, with N between them.
        assertEquals("H杭州市 N南京市 S苏州市", cities(activity));

        EditText search = activity.findViewById(IdRes.city_search_input);
        search.setText("州");
        // The filter runs on the IME search action, not on each text change, so the action is sent
        // by hand and the looper idled before reading.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Only names containing the query stay, still in index order.
        assertEquals("H杭州市 S苏州市", cities(activity));

        ((RecyclerView) activity.findViewById(IdRes.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 of the filtered list is the second city left; tapping it sets RESULT_OK with
        // that name in the city extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("苏州市", shadowOf(activity).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void withoutLocationPermissionTheCityIsNotFound() {
        Activity activity = open();
        // No permission was granted, so the screen asked for it; the prompt is answered as denied.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("定位失败", ((TextView) activity.findViewById(IdRes.city_location)).getText().toString());
    }

    @Test
    public void locatesOnceTheUserGrantsThePrompt() {
        Activity activity = open();
        // The grant is also set in the shadow before the answer, so the permission state agrees
        // with the GRANTED result delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("上海市", ((TextView) activity.findViewById(IdRes.city_location)).getText().toString());
    }

    /** The user answers the location prompt; the fix (or its failure) takes a second. */
    private static void answer(Activity activity, int result) {
        // The request code is taken from the screen's own last request so the activity matches the
        // answer to it; both permissions get the same result.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
