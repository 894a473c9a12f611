package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of a start: Robolectric creates the Application from the manifest, this driver
 * starts the stand-in server (stubs/standin) and points the app at it, starts the launcher activity, follows every activity the app starts, runs every service it starts, and takes the scripted
 * steps of -Dsteps (separated by ';'):
 *   tap ID [N] | type ID TEXT | type ID sms:PHONE | pick ID INDEX | back | route PATH [EXTRAS] | wait MS
 *   | enter ID (the keyboard's action key) | grant | deny (answer the permission prompt the app shows)
 * (a view is looked up among those shown on screen, popups included; tap's N picks the Nth of several)
 * After each step it prints the screen and saves it as a PNG in -Dout (default target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = standin.DeviceLocation.Geocoding.class)
public class StartDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int serviceStarts;
    private Toast lastToast;
    private ShadowActivity.PermissionsRequest answered;
    private final Map<Activity, Runnable> resultTo = new java.util.HashMap<>();
    /** The screens another one covers: paused, and stopped while an opaque one is above them. */
    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        standin.StandInServer.start();
        standin.WeChatApp.install();
        standin.ShareApps.install();
        standin.DeviceLocation.place();
        // the phone's address book (-Dcontacts="name=phone,...")
        standin.PhoneContacts.install(System.getProperty("contacts", "赵敏=139-0000-1111,钱磊=139 0000 2222,陈静=13911112222"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        open(launcher);
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (!step.isEmpty()) {
                run(step);
                show(step);
            }
        }
    }

    private void run(String step) throws Exception {
        String[] words = step.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                View tapped = find(words[1], words.length > 2 ? Integer.parseInt(words[2].trim()) : 1);
                // a touch on a view that takes no clicks goes to the nearest parent that does (a tab's title)
                while (!tapped.isClickable() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
                // a disabled view takes the touch and does nothing, as on a device
                if (tapped.isEnabled()) tapped.performClick();
                else System.out.println("! " + words[1] + " is disabled: the tap does nothing");
                break;
            case "type":
                String text = words.length > 2 ? words[2] : "";
                if (text.startsWith("sms:")) {
                    // the stand-in's phone: the last SMS code it sent to that number
                    text = standin.StandInServer.start().lastCode(text.substring(4));
                }
                // ID#N: the Nth of several edit boxes with that id name
                String[] target = words[1].split("#");
                ((EditText) find(target[0], target.length > 1 ? Integer.parseInt(target[1]) : 1)).setText(text);
                break;
            case "enter":
                // the keyboard's action key (search, done, ...) in that edit box
                EditText box = (EditText) find(words[1]);
                int action = box.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                box.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
                break;
            case "pick":
                pick(find(words[1]), Integer.parseInt(words[2]));
                break;
            case "key":
                // a key pressed and let go on the view, e.g. "key input ENTER"
                int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + words[2].trim());
                find(words[1]).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
                find(words[1]).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
                break;
            case "back":
                ((AppCompatActivity) current()).getOnBackPressedDispatcher().onBackPressed();
                break;
            case "route":
                route(words[1], words.length > 2 ? words[2] : "");
                break;
            case "grant":
            case "deny":
                answerPermissions(words[0].equals("grant"));
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(words[0].equals("wait") ? Long.parseLong(words[1]) : 300);
    }

    /**
     * Answers the newest permission prompt as a user would: the system's prompt covers the
     * activity (paused), the answer goes to the activity that asked, then it resumes.
     */
    private void answerPermissions(boolean grant) {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request == null || request == answered) throw new IllegalStateException("no permission prompt is shown");
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        controller.pause();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
    }

    /**
     * Opens the route with the extras a notification or link carries: "name=text" or
     * "name:int=number" or "name:double=number", separated by blanks.
     */
    private void route(String path, String extras) {
        DefaultUriRequest request = new DefaultUriRequest(stack.isEmpty() ? RuntimeEnvironment.getApplication() : current(), path);
        for (String extra : extras.trim().split("\\s+")) {
            int eq = extra.indexOf('=');
            if (eq < 0) continue;
            String name = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (name.endsWith(":int")) {
                request.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
            } else if (name.endsWith(":double")) {
                request.putExtra(name.substring(0, name.length() - 7), Double.parseDouble(value));
            } else {
                request.putExtra(name, value);
            }
        }
        Router.startUri(request);
    }

    private void pick(View view, int index) {
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(index);
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(index);
            // until the list has laid the item out (a list just shown again may take a moment)
            for (int tries = 0; tries < 10 && (tries == 0 || list.findViewHolderForAdapterPosition(index) == null); tries++) settle(100);
            list.findViewHolderForAdapterPosition(index).itemView.performClick();
        } else if (view instanceof ViewGroup && listIn((ViewGroup) view) != null) {
            // a list inside a widget (a banner's pager)
            pick(listIn((ViewGroup) view), index);
        } else {
            throw new IllegalArgumentException(view + " is no list");
        }
    }

    private static View listIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AdapterView) return child;
            View inner = child instanceof ViewGroup ? listIn((ViewGroup) child) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private View find(String idName) {
        return find(idName, 1);
    }

    /** The nth view with that id shown on screen (the activity's window, then popups), else the first at all. */
    private View find(String idName, int nth) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> all = new ArrayList<>();
        if (id != 0) {
            for (View root : roots()) collect(root, id, all);
        }
        List<View> shown = new ArrayList<>();
        for (View view : all) {
            if (view.isShown() && view.getGlobalVisibleRect(new Rect())) shown.add(view);
        }
        List<View> from = shown.isEmpty() ? all : shown;
        if (from.size() < nth) {
            throw new IllegalArgumentException("no view " + idName + (nth > 1 ? " #" + nth : "") + " on " + activity.getClass().getName());
        }
        return from.get(nth - 1);
    }

    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, into);
        }
    }

    /** The current activity's window, then the dialogs and popups shown over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        View decor = current().getWindow().getDecorView();
        roots.add(decor);
        List<View> activities = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) activities.add(controller.get().getWindow().getDecorView());
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View view : all) {
            if (!activities.contains(view) && view.isShown()) roots.add(view);
        }
        return roots;
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // as Android does: the screen below pauses, the new one comes up, then what it hides stops
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing() && paused.add(below)) below.pause();
        stack.add(Robolectric.buildActivity(type, intent).setup());
        arrange();
    }

    /** A screen stays started (visible) while only translucent or floating screens are above it. */
    private void arrange() {
        boolean visible = true;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) continue;
            if (visible && stopped.remove(controller)) controller.restart();
            else if (!visible && paused.contains(controller) && stopped.add(controller)) controller.stop();
            android.content.res.TypedArray window = controller.get().getTheme().obtainStyledAttributes(
                    new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
            visible = visible && (window.getBoolean(0, false) || window.getBoolean(1, false));
            window.recycle();
        }
    }

    /** Lets the app run for ms of its clock and real time, opening what it starts, closing what it finishes. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + Math.max(ms, 200);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
        for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next().getValue();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                it.remove();
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // a screen that has finished (WeChat's answer) starts nothing: the one below it did
            int top = stack.size() - 1;
            while (top > 0 && stack.get(top).get().isFinishing()) top--;
            Activity caller = stack.isEmpty() ? null : stack.get(top).get();
            Intent asked = askedForResult(caller, next);
            if (next.getComponent() == null) {
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // the system's prompt: the steps grant or deny answer it
                    System.out.println("! asks for " + java.util.Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (grant / deny)");
                    continue;
                }
                if (target == null) {
                    // another app's screen (installer, settings, browser): the host shows it, not the app
                    System.out.println("! started " + next.getAction() + " " + next.getDataString() + " (type " + next.getType() + ")" + (next.getPackage() != null ? " to " + next.getPackage() : "") + ", outside the app");
                    continue;
                }
                next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            try {
                open(next);
                if (asked != null) {
                    Activity child = current();
                    // the caller gets the result once the screen it asked for finishes
                    resultTo.put(child, () -> shadowOf(caller).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent()));
                }
            } catch (ClassNotFoundException e) {
                // another app's screen (the DouYin app's share) is outside the app; one of the app's is missing from the build
                boolean outside = !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
                System.out.println("! started " + next.getComponent().getClassName() + (outside ? " " + next.getExtras() + ", outside the app" : ", which is not in the build"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                boolean wasPaused = paused.remove(controller);
                if (stopped.remove(controller)) controller.destroy();
                else if (wasPaused) controller.stop().destroy();
                else if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
                stack.remove(i);
                Runnable result = resultTo.remove(controller.get());
                // the screens below come back: started again where seen, the top given the result, resumed
                arrange();
                ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                if (result != null) result.run();
                if (top != null && paused.remove(top)) top.resume();
            }
        }
    }

    /** The intent as the caller started it, when it started it for a result (a request code). */
    private static Intent askedForResult(Activity caller, Intent started) {
        if (caller == null) return null;
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            if (request.intent.filterEquals(started)) return request.requestCode >= 0 ? request.intent : null;
        }
        return null;
    }

    /** Runs a started service as the host does: one instance per class, created once, then each start command. */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            System.out.println("! service " + name + " started");
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        } catch (ClassNotFoundException e) {
            System.out.println("! started " + name + ", which is not in the build");
        }
    }

    private Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is open");
        return stack.get(stack.size() - 1).get();
    }

    private void show(String step) throws Exception {
        System.out.println("== after: " + step);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        lastToast = toast;
        if (stack.isEmpty()) {
            System.out.println("   (no activity open)");
            return;
        }
        Activity activity = current();
        System.out.println("   activity: " + activity.getClass().getName());
        if (activity instanceof AppCompatActivity) {
            printFragments(((AppCompatActivity) activity).getSupportFragmentManager(), "   fragment: ");
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (View window : roots()) collectTexts(window, texts);
        System.out.println("   texts: " + texts);
        File dir = new File(System.getProperty("out", "target/screens"));
        dir.mkdirs();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View popup : roots()) {
            if (popup == root) continue;
            int[] at = new int[2];
            popup.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            popup.draw(canvas);
            canvas.restore();
        }
        File file = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + file.getPath());
    }

    private void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                System.out.println(indent + fragment.getClass().getName());
                printFragments(fragment.getChildFragmentManager(), "  " + indent);
            }
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // laid out but off screen (e.g. a pager's other pages)
        if (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
