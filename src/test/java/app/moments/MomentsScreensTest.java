/*
 * Covers the moments, notification, who-can-see and publishing screens under Robolectric against a
 * StandInServer, opening each screen with the intent extras its caller would give it. setUp resets
 * the server and removes sticky EventBus events, and each test then calls logIn with the account
 * it needs (1001, 1003 or 1004). That saves the server's record as the local account and makes its
 * city the current company. Screens are opened through open, which stores their controllers in a
 * static list that tearDown destroys and clears. Results travel as the app's do: started intents
 * are read from the shadows and answered with receiveResult, and the effects are checked in the
 * server's item lists.
 */
package app.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.main.MainActivity;
import com.brinoza.business.city.view.moments.MomentsActivity;
import com.brinoza.business.city.view.momentschild.MomentsChildActivity;
import com.brinoza.business.city.view.momentspublish.MomentsPublishActivity;
import com.brinoza.business.city.view.momentscomment.MomentsCommentActivity;
import com.brinoza.business.city.view.notificationlist.NotificationListActivity;
import com.brinoza.business.city.view.notificationmessage.NotificationMessageActivity;
import com.brinoza.business.city.view.whocansee.WhoCanSeeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SignedIn;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.Group;
import app.data.model.IdNamePair;
import app.prefs.CityPrefs;
import standin.StandInServer;

/** The moments and notification screens, each opened as its route opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentsScreensTest {

    private StandInServer server;
    /**
     * The list is static and so outlives each test instance, which is why tearDown has to clear
     * it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // A sticky event left by an earlier test would otherwise reach the screens opened in this
        // one as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Keeps the stand-in's account as a login leaves it, with its city company chosen. */
    private void logIn(String id) {
        Account account = new Gson().fromJson(SignedIn.onServer(server, id), Account.class);
        // The timestamp is set to the current time before the account is saved.
        account.setTimestamp(System.currentTimeMillis());
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        // Dropping the singleton makes getInstance create a helper for this test's application
        // rather than reuse one from a previous test.
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
        IdNamePair city = new IdNamePair();
        city.setId(account.getCityId());
        city.setName(account.getCity());
        // The current company is built from the account's own city id and name, so screens that
        // filter by city see that account's city.
        CityPrefs.setCurrentCompany(city);
    }

    /** Screens left open would stay subscribed to the process-wide event bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // Clearing stops the next test from walking controllers that were already destroyed.
        opened.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // The intent must not be null; setClass changes the caller's intent in place to point at
        // the screen, and that intent is passed on to Robolectric.
        ActivityController<T> controller = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(controller);
        return controller.get();
    }

    private static RecyclerView.Adapter<?> list(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject moment(String id) {
        // Returns the first moment with that id; findFirst().get() throws when none matches.
        return server.items("moments").stream().filter(m -> id.equals(m.get("id").getAsString())).findFirst().get();
    }

    @Test
    public void commentScreenShowsAMomentsCommentsKeepsANewOneAndCountsALike() throws Exception {
        logIn("1001");
        // The id and commentType extras pick moment m1 and the comment mode the caller would use.
        MomentsCommentActivity activity = open(MomentsCommentActivity.class, new Intent().putExtra("id", "m1").putExtra("commentType", "0"));
        SignedIn.until(() -> list(activity, IdRes.recycler_view).getItemCount() == 2);
        assertEquals("Wang Fang", text(activity.getWindow().getDecorView(), IdRes.nickname));
        assertEquals("评论 2", text(activity.getWindow().getDecorView(), IdRes.reply_count));

        EditText input = activity.findViewById(IdRes.input);
        // Comments are sent on the Enter key, not on a button, so the key event takes the place of
        // a tap.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("周日还有开放日吗？");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SignedIn.until(() -> list(activity, IdRes.recycler_view).getItemCount() == 3);
        // The new comment is appended to the server's list after the three entries already there,
        // which puts it at index 3.
        assertEquals("周日还有开放日吗？", server.items("momentComments").get(3).get("comment").getAsString());

        activity.findViewById(IdRes.like).performClick();
        // The like request is asynchronous; isLike turning to 1 marks it as done, and likeNum
        // reads 4 after it.
        SignedIn.until(() -> "1".equals(moment("m1").get("isLike").getAsString()));
        assertEquals(4, moment("m1").get("likeNum").getAsInt());
    }

    @Test
    public void momentsOpenOnTheTypeAskedForAndListTheCityCircle() throws Exception {
        logIn("1003");
        // isSingle opens the screen on its own, with a back button, and type 2 picks the third of
        // the three tabs, at position 2.
        MomentsActivity activity = open(MomentsActivity.class, new Intent().putExtra("isSingle", true).putExtra("type", 2));
        app.moments.tabs.MomentsFragment tabs = (app.moments.tabs.MomentsFragment) activity.mFragment;
        SignedIn.until(() -> tabs.tabLayout.getTabCount() == 3);
        assertEquals(2, tabs.tabLayout.getSelectedTabPosition());
        assertEquals(View.VISIBLE, tabs.backButton.getVisibility());
        // The child fragment is found by its type argument rather than by position, and its list
        // should fill with two city-circle posts.
        app.moments.ui.MomentsFragment mine = (app.moments.ui.MomentsFragment) tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("type") == 2).findFirst().get();
        SignedIn.until(() -> mine.adapter.getData().size() == 2);
    }

    @Test
    public void momentsChildListsTheBuildingNewsAndItsTipOpensPublishing() throws Exception {
        logIn("1001");
        MomentsChildActivity activity = open(MomentsChildActivity.class, new Intent().putExtra("type", 1).putExtra("showTop", true));
        // The expected row count is taken from the server's building posts, so the check follows
        // the seed data rather than a fixed number.
        long news = server.items("moments").stream().filter(post -> post.get("kind").getAsString().equals("building")).count();
        SignedIn.until(() -> list(activity, IdRes.recycler_view).getItemCount() == news);
        // The publish tip shows because showTop is true.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.layout_tip).getVisibility());
        activity.findViewById(IdRes.iv_publish).performClick();
        assertEquals("com.brinoza.business.city.view.momentspublish.MomentsPublishActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void messagesTabOpensTheNoticesAndTheNotificationListWhichOpenTheirItems() throws Exception {
        logIn("1001");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(IdRes.tab_message).performClick();
        main.findViewById(IdRes.tv_notice).performClick();
        assertEquals(NotificationMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        // This entry starts the notification list with type 5; the intent is kept so the list can
        // be opened with it below.
        main.findViewById(IdRes.tv_reset_broker).performClick();
        Intent listIntent = nextStarted();
        assertEquals(5, listIntent.getIntExtra("type", 0));

        NotificationMessageActivity notices = open(NotificationMessageActivity.class, new Intent());
        SignedIn.until(() -> list(notices, IdRes.recyclerView).getItemCount() == 2);
        assertEquals("通知", text(notices.getWindow().getDecorView(), IdRes.tv_title));
        // Refreshing marks notifications as read on the server; the wait passes once every type-1
        // notification has isRead set to 1.
        notices.findViewById(IdRes.btn_refresh).performClick();
        SignedIn.until(() -> server.items("notifications").stream().filter(n -> n.get("type").getAsInt() == 1)
                .allMatch(n -> "1".equals(n.get("isRead").getAsString())));
        // the messages tab reloads its counts: no unread notice is left
        SignedIn.until(() -> main.findViewById(IdRes.expense_sum_size).getVisibility() == View.GONE);

        NotificationListActivity notifications = open(NotificationListActivity.class, listIntent);
        SignedIn.until(() -> list(notifications, IdRes.recyclerView).getItemCount() == 3);
        // Takes off whatever start is already queued, so the next read returns the start caused by
        // the row click.
        nextStarted();
        ((RecyclerView) notifications.findViewById(IdRes.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent comment = nextStarted();
        // The second notification row opens the comment screen for moment m1.
        assertEquals(MomentsCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("m1", comment.getStringExtra("id"));
    }

    @Test
    public void whoCanSeeReturnsTheCheckedGroupsOrTheDefault() throws Exception {
        logIn("1004");
        ArrayList<Group> groups = new ArrayList<>();
        // The group list is built from the server's companyGroups records, as the publish screen
        // passes them.
        for (JsonObject group : server.items("companyGroups")) groups.add(new Gson().fromJson(group, Group.class));
        WhoCanSeeActivity activity = open(WhoCanSeeActivity.class, new Intent().putParcelableArrayListExtra("companyGroupList", groups));
        RecyclerView rows = activity.findViewById(IdRes.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // With no choice passed in, the default option starts out checked.
        assertTrue(((android.widget.CheckBox) activity.findViewById(IdRes.default_checkbox)).isChecked());

        // "some groups" with none checked is no choice
        activity.findViewById(IdRes.selected_checkbox).performClick();
        activity.findViewById(IdRes.confirm).performClick();
        assertEquals("请选择谁可以看", ShadowToast.getTextOfLatestToast());

        // The group rows have view holders only once the list is expanded, so the test waits for
        // one before clicking it.
        activity.findViewById(IdRes.expand).performClick();
        SignedIn.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.checkbox).performClick();
        activity.findViewById(IdRes.confirm).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // Checking only row 1 returns 3 as the group and the partly-visible title.
        assertEquals("3", result.getStringExtra("companyGroup"));
        assertEquals("部分可见", result.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whoCanSeeJoinsTwoCheckedGroupsWithAComma() throws Exception {
        logIn("1004");
        ArrayList<Group> groups = new ArrayList<>();
        for (JsonObject group : server.items("companyGroups")) groups.add(new Gson().fromJson(group, Group.class));
        WhoCanSeeActivity activity = open(WhoCanSeeActivity.class, new Intent().putParcelableArrayListExtra("companyGroupList", groups));
        RecyclerView rows = activity.findViewById(IdRes.recycler_view);
        activity.findViewById(IdRes.selected_checkbox).performClick();
        activity.findViewById(IdRes.expand).performClick();
        SignedIn.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.checkbox).performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.checkbox).performClick();
        activity.findViewById(IdRes.confirm).performClick();
        // With both rows checked the ids come out in row order, 2 then 3, joined by a comma with
        // no space.
        assertEquals("2,3", shadowOf(activity).getResultIntent().getStringExtra("companyGroup"));
    }

    @Test
    public void aBrokerPublishesTextAndAPictureToTheCircle() throws Exception {
        logIn("1001");
        MomentsPublishActivity activity = open(MomentsPublishActivity.class, new Intent());
        // This view acts as the send button; with no content the toast is shown and nothing is
        // sent.
        activity.findViewById(IdRes.F9).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        File picture = File.createTempFile("room", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Robolectric's MimeTypeMap starts with no mappings; adding this one makes a lookup by the
        // jpg extension return image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        ((feedback.ui2.FeedbackFragment) activity.mFragment).pictureAdapter.getFooterLayout().getChildAt(0).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) activity.findViewById(IdRes.I)).setText("样板间实拍");
        activity.findViewById(IdRes.F9).performClick();
        SignedIn.until(activity::isFinishing);
        // The new post is at index 0, so the server puts new moments at the front of the list.
        JsonObject post = server.items("moments").get(0);
        assertEquals("样板间实拍", post.get("content").getAsString());
        // The author comes from the signed-in account, whose name is Zhang Wei for 1001.
        assertEquals("Zhang Wei", post.getAsJsonObject("createBy").get("name").getAsString());
        assertTrue(post.get("imgUrl").getAsString().contains("/files/moments/"));
    }

    @Test
    public void aProjectPublishesItsNewsForTheGroupsItPicks() throws Exception {
        logIn("1004");
        MomentsPublishActivity activity = open(MomentsPublishActivity.class, new Intent());
        ((EditText) activity.findViewById(IdRes.I)).setText("样板间开放");
        activity.findViewById(IdRes.F9).performClick();
        // Account 1004 publishes project news, which needs a title and a project on top of the
        // content, each checked in turn before sending.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(IdRes.d0)).setText("周末开放日");
        activity.findViewById(IdRes.F9).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        activity.findViewById(IdRes.x5).performClick();
        Intent projects = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(projects, Activity.RESULT_OK, new Intent().putExtra("projectId", "p1").putExtra("projectName", "湖畔花园"));
        // Choosing a project starts an asynchronous load of its groups; the who-can-see screen can
        // only be offered them after they arrive.
        SignedIn.until(() -> ((feedback.ui2.FeedbackFragment) activity.mFragment).companyGroups != null);
        activity.findViewById(IdRes.F5).performClick();
        Intent whoCanSee = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhoCanSeeActivity.class.getName(), whoCanSee.getComponent().getClassName());
        // The who-can-see intent carries both of the loaded groups.
        assertEquals(2, whoCanSee.getParcelableArrayListExtra("companyGroupList").size());
        shadowOf(activity).receiveResult(whoCanSee, Activity.RESULT_OK, new Intent().putExtra("companyGroup", "3").putExtra("title", "部分可见")
                .putParcelableArrayListExtra("list", whoCanSee.getParcelableArrayListExtra("companyGroupList")));
        activity.findViewById(IdRes.F9).performClick();
        SignedIn.until(activity::isFinishing);
        JsonObject post = server.items("moments").get(0);
        // The title typed into the d0 field is stored on the post as createByName.
        assertEquals("周末开放日", post.get("createByName").getAsString());
        assertEquals("p1", post.get("projectId").getAsString());
        assertEquals("3", post.get("companyGroup").getAsString());
    }
}
