/*
 * Runs the launch screen against a reset StandInServer and follows what it starts: the area
 * dictionary it stores, then CheckUpgradeService, whose sticky UpgradeEvent the upgrade prompt is
 * opened with. launch() builds LaunchActivity and waits until it finishes and hands over to
 * GuideActivity. runStartedService() takes the service intent the launch recorded and runs one
 * start command by hand, because Robolectric only records started services. setUp clears sticky
 * events so that one test's UpgradeEvent cannot satisfy another test's wait.
 */
package g.i.a.b.q.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.business.update.bean.AppPackageInfo;
import com.brinoza.business.city.view.guide.GuideActivity;
import com.brinoza.business.city.view.launch.LaunchActivity;
import com.brinoza.business.upgrade.CheckUpgradeService;
import com.brinoza.business.upgrade.UpgradeDialogActivity;
import com.google.gson.JsonParser;
import io.reactivex.schedulers.Schedulers;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import app.core.business.upgrade.ViewIds;
import app.core.business.upgrade.event.UpgradeEvent;
import app.mvp.ErrorConsumer;
import app.mvp.ResponseConsumer;
import app.prefs.CityPrefs;
import g.i.a.b.q.upgrade.model.UpgradeDataSourceImpl;
import standin.StandInServer;

/** The launch against the stand-in: area dictionary, upgrade check, the upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Returns the first value that is neither null nor Boolean.FALSE, so it serves both flag
     * checks and lookups such as a sticky event or a toast text. It throws AssertionError after 10
     * seconds. Each round idles the main looper so posted callbacks run, then sleeps 20 ms to let
     * background work progress.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T result;
        while ((result = value.get()) == null || Boolean.FALSE.equals(result)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    /** Starts the launcher and waits until it has done its checks and left for the next screen. */
    private void launch() throws InterruptedException {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        waitFor(() -> launch.get().isFinishing());
        // getNextStartedActivity removes the intent it returns, which keeps the queue in step when
        // launch runs twice in one test.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    private CheckUpgradeService runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CheckUpgradeService.class.getName(), intent.getComponent().getClassName());
        ServiceController<CheckUpgradeService> service = Robolectric.buildService(CheckUpgradeService.class, intent).create();
        service.startCommand(0, 1);
        return service.get();
    }

    @Test
    public void areaDictionaryIsStoredOnlyWhenTheServerVersionDiffers() throws Exception {
        launch();
        File area = new File(app.getFilesDir(), "area.json");
        // After the first launch the stored version is 2, and area.json holds the areas of the
        // server's second areaDictionaries item. They are compared as parsed JSON, so formatting
        // does not matter.
        assertEquals("2", CityPrefs.getAreaDictVersion());
        assertEquals(server.items("areaDictionaries").get(1).get("areas"),
                JsonParser.parseString(new String(Files.readAllBytes(area.toPath()), StandardCharsets.UTF_8)));

        // The file is overwritten with a marker. The second launch sees the same version as the
        // server, must not rewrite the file, and so "kept" survives.
        Files.write(area.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        launch();
        assertEquals("kept", new String(Files.readAllBytes(area.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void newerPackageIsDownloadedAndPromptedForInstall() throws Exception {
        launch();
        runStartedService();
        UpgradeEvent event = waitFor(() -> EventBus.getDefault().getStickyEvent(UpgradeEvent.class));
        // The downloaded file is the server's package text, beginning with the package name and
        // version 1.1.0.
        assertTrue(new String(Files.readAllBytes(new File(event.getApkPath()).toPath()), StandardCharsets.UTF_8)
                .startsWith("stand-in package com.brinoza.city 1.1.0\n"));

        // the main screen opens the prompt with the event
        DefaultUriRequest request = new DefaultUriRequest(app, "/start_upgrade");
        // Router.startUri only records the start, and the recorded intent is what the prompt
        // activity is then built with.
        request.putExtra("upgradeEvent", event);
        Router.startUri(request);
        ActivityController<UpgradeDialogActivity> prompt =
                Robolectric.buildActivity(UpgradeDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("发现新版本 1.1.0", ((TextView) prompt.get().findViewById(ViewIds.title)).getText().toString());
        assertEquals("1. 客户报备更快\n2. 修复已知问题", ((TextView) prompt.get().findViewById(ViewIds.content)).getText().toString());

        // Install permission is granted before the tap, so the update button leads to the
        // installer intent checked below.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        prompt.get().findViewById(ViewIds.updateButton).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.brinoza.city.fileProvider/upgrade/upgrade.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        prompt.get().findViewById(ViewIds.closeButton).performClick();
        assertTrue(prompt.get().isFinishing());
    }

    @Test
    public void sameVersionShowsNoPrompt() throws Exception {
        // Removing the 1.1.0 entry leaves the server with no newer package, so the service stops
        // itself without posting an event.
        server.items("appPackages").removeIf(item -> "1.1.0".equals(item.get("versionName").getAsString()));
        launch();
        CheckUpgradeService service = runStartedService();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertNull(EventBus.getDefault().getStickyEvent(UpgradeEvent.class));
        // No download happened, so nothing exists at the service's apkPath.
        assertFalse(new File(service.apkPath).exists());
    }

    @Test
    public void upgradeRequestErrorShowsServerMessageAndLaunchGoesOn() throws Exception {
        // With no app packages the upgrade request fails, yet the launch still reaches the guide
        // screen and records no service start.
        server.items("appPackages").clear();
        launch();
        assertNull(shadowOf(app).getNextStartedService());

        // the launch passes over the error; a screen that subscribes with ErrorConsumer shows it
        ActivityController<GuideActivity> owner = Robolectric.buildActivity(GuideActivity.class).setup();
        // The same request, run on an io thread and bound to the guide activity; ErrorConsumer
        // turns the server's error message into the toast that waitFor picks up.
        new UpgradeDataSourceImpl().fetchUpgradeInfo()
                .subscribeOn(Schedulers.io())
                .as(g.t.a.g_2.a(owner.get()))
                .b(new ResponseConsumer<AppPackageInfo>(), new ErrorConsumer());
        assertEquals("未知的应用包：android com.brinoza.city",
                waitFor(ShadowToast::getTextOfLatestToast));
    }

    /** Restarted by the system after it was killed, the sticky service gets no intent and stops itself. */
    @Test
    public void aRestartWithoutIntentStopsTheService() {
        CheckUpgradeService service = Robolectric.buildService(CheckUpgradeService.class).create().get();
        // onStartCommand is called directly rather than through startCommand, so the intent can be
        // null.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
