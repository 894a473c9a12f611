package app.login.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.db.AccountDbHelper;

/** What the account tests share: a fresh stand-in and device, activities they close, waiting. */
public final class Ui {

    public static final String MAIN = "com.brinoza.business.city.view.main.MainActivity";

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    public final standin.StandInServer server;

    public Ui() {
        server = standin.StandInServer.start();
        server.reset();
        standin.WeChatService.openId = "wx-open-1001";
        AccountDbHelper.instance = null;
        // the guide comes before the main screen; these tests start after it
        app.prefs.CityPrefs.markGuideComplete();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Closes what the test opened, so no screen stays subscribed to events. */
    public void close() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        AccountDbHelper.instance = null;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 10 s of real time. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the app run for ms of real time. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The intent of the activity the app started with that class, if it did. */
    public Intent started(String className) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                started.remove(intent);
                return intent;
            }
        }
        return null;
    }

    /** Waits for the app to start that activity; its intent, or null. */
    public Intent waitStarted(String className) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = started(className)) != null);
        return found[0];
    }
}
