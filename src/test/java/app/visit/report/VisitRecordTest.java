/*
 * Checks the customer visit screen. Submitting without a photo is refused with a toast. Once a
 * photo reaches the fragment through onActivityResult, the record is sent with the screen's
 * location, report r4 moves to status "visit", and the activity finishes. Each test starts with a
 * reset server, signs in as 1001 and grants location permissions before any screen is built. The
 * second test shows that a photo file without an extension is still sent.
 */
package app.visit.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brinoza.business.city.view.customervisit.CustomerVisitActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VisitRecordTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        // Signing in happens before the activity is built, so the screen starts with a signed-in
        // account.
        SignedIn.as(server, "1001", "13800000001", "abc12345", "1");
        // Both location permissions are granted up front, so the screen's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A visit needs a photo; with the camera's picture it is sent with the place and moves the report on. */
    @Test
    public void recordsTheVisitWithItsPhotoAndPlace() throws Exception {
        // The progressId "r4" is the report looked up on the server after submitting.
        Intent intent = new Intent().putExtra("progressId", "r4").putExtra("customerName", "陈静").putExtra("projectName", "湖畔花园");
        CustomerVisitActivity activity = Robolectric.buildActivity(CustomerVisitActivity.class, intent).setup().get();
        ReportFragment visit = (ReportFragment) activity.mFragment;
        // Advancing the main looper by a second runs delayed work posted during setup, before the
        // test waits for the location.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SignedIn.until(() -> visit.location != null);
        assertEquals("陈静", ((TextView) activity.findViewById(IdRes.customer_name_text)).getText().toString());
        // With no photo yet, the tap must only show the prompt toast.
        activity.findViewById(IdRes.submit_button).performClick();
        assertEquals("请上传到访照片", ShadowToast.getTextOfLatestToast());

        // The .jpg suffix gives the file name the extension that the stored accessingImg is
        // checked for below.
        File photo = File.createTempFile("visit", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The picked file is handed straight to the fragment as an OK result with its file Uri, in
        // place of a real camera round trip.
        visit.onActivityResult(909, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(IdRes.submit_button).performClick();
        // Submitting is asynchronous; the activity finishes only after the send succeeds.
        SignedIn.until(activity::isFinishing);

        assertEquals("到访记录已提交", ShadowToast.getTextOfLatestToast());
        // get() throws if no report "r4" exists, which would fail the test here.
        JsonObject report = server.items("reports").stream().filter(r -> "r4".equals(r.get("id").getAsString())).findFirst().get();
        assertEquals("visit", report.get("status").getAsString());
        JsonObject record = server.items("visitRecords").get(0);
        // The sent location must equal the string the fragment obtained on its own.
        assertEquals(visit.location, record.get("location").getAsString());
        assertTrue(record.get("accessingImg").getAsString().endsWith(".jpg"));
    }

    /** A photo whose file name has no extension (no MIME type known for it) is sent all the same. */
    @Test
    public void recordsTheVisitWithAPhotoWithoutExtension() throws Exception {
        Intent intent = new Intent().putExtra("progressId", "r4").putExtra("customerName", "陈静").putExtra("projectName", "湖畔花园");
        CustomerVisitActivity activity = Robolectric.buildActivity(CustomerVisitActivity.class, intent).setup().get();
        ReportFragment visit = (ReportFragment) activity.mFragment;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SignedIn.until(() -> visit.location != null);

        // An empty suffix gives a temp file name with no extension; a null suffix would add
        // ".tmp".
        File photo = File.createTempFile("visit", "");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        visit.onActivityResult(909, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(IdRes.submit_button).performClick();
        SignedIn.until(activity::isFinishing);

        assertEquals("到访记录已提交", ShadowToast.getTextOfLatestToast());
        // Reset in the setup means this is the only visit record, so the count is exactly one.
        assertEquals(1, server.items("visitRecords").size());
    }
}
