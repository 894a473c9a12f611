/*
 * Robolectric tests of app start-up and the first screens: they check that application start-up
 * has registered its services and routes, that the launch activity shows an upgrade fragment and
 * then sends a first-run user to the guide, that the launch router picks its target from guide and
 * login state, and that the guide records completion after its last page unless it is destroyed
 * first. Activity starts are read through nextStarted, which consumes the shadow application's
 * queue of started intents, so each check sees the next start in order.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.brinoza.business.city.view.guide.GuideActivity;
import com.brinoza.business.city.view.launch.LaunchActivity;
import com.sankuai.waimai.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.IdRes;
import app.lib.feature.wechat.FileStorage;
import app.account.api.AccountRouter;
import app.account.service.AccountServiceImpl;
import app.prefs.CityPrefs;
import app.service.ServiceLocator;
import app.service.impl.CityServiceImpl;
import g.i.a.b.q.upgrade.UpgradeFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric runs the application's onCreate before each test, so this instance is already
     * initialised when the test bodies read it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // the launch reaches the network; ApiHolder keeps the server of its first use
        standin.StandInServer.start();
    }

    /**
     * Each call removes the oldest started intent not yet read and returns its target class name,
     * or null when nothing more was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartRunsEverySetupStep() {
        // These checks need no setup in the test because they depend only on what application
        // start-up already did.
        assertTrue(com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized());
        assertNotNull(FileStorage.api);
        assertTrue(ServiceLocator.getService() instanceof CityServiceImpl);
        assertTrue(AccountRouter.getService() instanceof AccountServiceImpl);
        // The route path is resolved to an activity and started through the application, so it
        // shows up in the started-activity queue.
        Router.startUri(app, "/start_upgrade");
        assertEquals("com.brinoza.business.upgrade.UpgradeDialogActivity", nextStarted());
        Router.startUri(app, "/start_im");
        // Only that the IM route started some activity is checked, not which one.
        assertNotNull(nextStarted());
    }

    @Test
    public void launchShowsUpgradeFragmentThenGuideOnFirstRun() {
        // setup() drives create, start, resume and visible, so the launch fragment is in place
        // when mFragment is read right after.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(launch.get().mFragment instanceof UpgradeFragment);
        ((UpgradeFragment) launch.get().mFragment).finishPage();
        assertEquals(GuideActivity.class.getName(), nextStarted());
        assertTrue(launch.get().isFinishing());
    }

    @Test
    public void routeOnLaunchSendsByGuideAndLogin() {
        // With the guide marked done and nobody logged in, the router starts the account module's
        // main activity.
        CityPrefs.markGuideComplete();
        LaunchRouter.routeOnLaunch(app);
        assertEquals("com.brinoza.business.account.view.main.MainActivity", nextStarted());
        // After the login is announced, the same router call chooses the city main activity
        // instead.
        AccountRouter.getService().notifyLogin();
        LaunchRouter.routeOnLaunch(app);
        assertEquals("com.brinoza.business.city.view.main.MainActivity", nextStarted());
    }

    @Test
    public void guideMarksCompleteAfterLastPage() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        ViewPager pager = guide.get().findViewById(IdRes.Ob);
        // The guide has three pages, so index 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());
        // Stepping through page 1 before page 2 mirrors a user paging forward one page at a time.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Arriving on the last page schedules the finish with a delay; advancing the paused main
        // looper by 600 ms runs it, so the delay must be no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(CityPrefs.isGuideComplete());
        assertEquals("com.brinoza.business.account.view.main.MainActivity", nextStarted());
        assertTrue(guide.get().isFinishing());
    }

    @Test
    public void guideLeftBeforeItsDelayedFinishIsLeftAlone() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        ViewPager pager = guide.get().findViewById(IdRes.Ob);
        // Jumping straight to the last page schedules the same delayed finish as in the previous
        // test.
        pager.setCurrentItem(2);
        // Destroying the activity before the looper advances must stop the pending work from
        // marking the guide complete.
        guide.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(CityPrefs.isGuideComplete());
    }
}
