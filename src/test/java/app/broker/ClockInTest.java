/*
 * Drives the store clock-in screen under Robolectric against a StandInServer that is reset before
 * each test, with camera permission granted up front. The first test follows a user's path through
 * the screen. The store's records load, location is granted and checked, and a second of
 * main-looper time lets the fix arrive and enable the button. A click without a photo is refused,
 * the capture intent is answered with a JPEG written to the fragment's photoFile, and a second
 * click posts one clockIns item and adds one row to the list. The second test grants location
 * before the screen opens.
 */
package app.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brinoza.business.city.view.clockin.ClockInActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import app.clockin.ClockInFragment;
import app.clockin.ClockInPresenter2;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // reset comes right after start, so the clockIns count asserted later reflects only this
        // test's posts.
        server.reset();
        // Camera is granted for every test, so the photo slot tap below can go straight to a
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** FileProvider keeps each authority's roots in a static cache: drop this test's temporary ones. */
    @After
    public void tearDown() throws Exception {
        // sCache is a private static field, so it is reached by reflection and made accessible
        // before being read with a null receiver.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void clocksInAtTheStoreWithACameraPhotoOnceThereAndTheRecordShows() throws Exception {
        Sharing.logIn(server, "1003");
        Intent intent = new Intent().putExtra("storeId", "301").putExtra("name", "Pudong Store")
                .putExtra("url", "").putExtra("location", "121.4737,31.2304");
        ClockInActivity activity = Robolectric.buildActivity(ClockInActivity.class, intent).setup().get();
        ClockInFragment clockIn = (ClockInFragment) activity.mFragment;
        // the location is allowed once the store's records are in, as a user answering the prompt
        app.account.SignedIn.until(() -> ((ClockInPresenter2) clockIn.presenter).total == 0);
        // Location is granted only after the records load, and checkLocationPermission is then
        // called by hand in place of an answered prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        clockIn.checkLocationPermission();
        // idleFor moves the main looper's clock forward by a second, so delayed location work
        // posted to it runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        app.account.SignedIn.until(() -> clockIn.clockInButton.isEnabled());

        clockIn.clockInButton.performClick();
        // With no photo taken, the click only raises the take-a-photo-first toast; the single
        // clockIns item counted at the end shows nothing was posted here.
        assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());

        clockIn.photoImages[0].performClick();
        // The started intent is only recorded and not run, so its action is checked and the
        // camera's part is played by writing the file below.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The bitmap goes to photoFile, the path the screen handed the camera, because the result
        // intent passed afterwards is null and carries no data.
        try (FileOutputStream photo = new FileOutputStream(clockIn.photoFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // the camera answers the screen's request (118) with the photo written where it was asked
        clockIn.onActivityResult(118, Activity.RESULT_OK, null);
        // photoPaths holding one entry shows the result was read back from the written file.
        app.account.SignedIn.until(() -> ((ClockInPresenter2) clockIn.presenter).photoPaths.size() == 1);

        clockIn.clockInButton.performClick();
        // Both the server's item and the refreshed list must show one entry, so a post that never
        // reaches the list still fails.
        app.account.SignedIn.until(() -> server.items("clockIns").size() == 1 && clockIn.adapter.getData().size() == 1);
        JsonObject record = server.items("clockIns").get(0);
        assertEquals("301", record.get("storeId").getAsString());
        assertEquals("1", record.get("type").getAsString());
    }

    @Test
    public void withLocationGrantedBeforeOpeningTheButtonTurnsOnAtTheStore() throws Exception {
        Sharing.logIn(server, "1003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent().putExtra("storeId", "301").putExtra("name", "Pudong Store")
                .putExtra("url", "").putExtra("location", "121.4737,31.2304");
        ClockInFragment clockIn = (ClockInFragment) Robolectric.buildActivity(ClockInActivity.class, intent).setup().get().mFragment;
        // the records come in while the device's fix takes its second
        app.account.SignedIn.until(() -> ((ClockInPresenter2) clockIn.presenter).total == 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // No checkLocationPermission call is made here: with permission held at launch, a second
        // of looper time alone must enable the button.
        assertTrue(clockIn.clockInButton.isEnabled());
    }
}
