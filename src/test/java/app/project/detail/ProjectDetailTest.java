/*
 * Drives the project details screen under Robolectric against a StandInServer whose collections
 * the tests both read and edit. Each test starts from a reset server with account 1001 logged in,
 * opens ProjectDetailsActivity through open(), then clicks views and checks texts, visibilities,
 * toasts and the intents the page starts. Some tests edit server.items before a later open(), so
 * the reopened page loads the changed fields. open() tears down the previous activity and close()
 * tears down whatever is left, including entry activities built by openEntry. Steps inside a test
 * depend on order: the browse red packet must count down before it can be shared and then cashed.
 */
package app.project.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoza.business.city.view.projectdetails.ProjectDetailsActivity;
import com.brinoza.business.city.view.reddialog.RedDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;
import standin.WeChatApp;
import standin.WeChatService;

/** The project detail page: what it shows, its red packet's action button per state, its toggles. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest {

    private StandInServer server;
    /**
     * The details activity on screen; open() replaces it and close() destroys it, so at most one
     * details page is alive at a time.
     */
    private ActivityController<ProjectDetailsActivity> opened;
    /**
     * Activities a test builds itself from started intents, such as the red packet dialog and the
     * WeChat entries; close() tears them down after the test.
     */
    private final List<ActivityController<? extends Activity>> entries = new ArrayList<>();

    @Before
    public void signIn() {
        // reset() right after start() makes each test begin from the seeded collections, whatever
        // an earlier test edited.
        server = StandInServer.start();
        server.reset();
        ProjectInfoPagesTest.logIn(server, "1001");
    }

    @After
    public void close() {
        // pause and stop run before destroy, so the lifecycle callbacks come in the same order as
        // in a real teardown.
        if (opened != null) opened.pause().stop().destroy();
        for (ActivityController<? extends Activity> entry : entries) {
            // Entries whose activity is already destroyed are skipped, so destroy is not driven a
            // second time.
            if (!entry.get().isDestroyed()) entry.pause().stop().destroy();
        }
    }

    private ProjectDetailFragment open(String projectId) throws InterruptedException {
        // The previous page is destroyed first, so a reopen after editing server data builds a
        // fresh page that loads again.
        if (opened != null) opened.pause().stop().destroy();
        // setup() takes the activity through create, start and resume and makes it visible; the
        // project id travels as the projectId extra.
        opened = Robolectric.buildActivity(ProjectDetailsActivity.class, new Intent().putExtra("projectId", projectId)).setup();
        ProjectDetailFragment fragment = (ProjectDetailFragment) opened.get().mFragment;
        // The instanceof check comes first, so the cast runs only once the presenter really is a
        // ProjectDetailPresenter; the wait ends when its detail has loaded.
        SignedIn.until(() -> fragment.presenter instanceof ProjectDetailPresenter && ((ProjectDetailPresenter) fragment.presenter).detail != null);
        return fragment;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aBrokerSeesTheProjectAndReportsACustomerFromIt() throws Exception {
        ProjectDetailFragment fragment = open("p1");
        assertEquals("湖畔花园", text(fragment.nameText));
        // All three counts come from p1's seeded detail; the label 报备领红包 is the action button of a
        // report-mode red packet.
        assertEquals("浏览1280 · 转发36 · 报备54", text(fragment.statisticsText));
        assertEquals("报备领红包", text(fragment.expireTimeText));
        assertEquals("报备2组客户即可领取", text(fragment.rewardConditionText));
        // two of the three commissions inline, all in the sheet; the first of two guide rules
        assertEquals(2, fragment.commissionList.getChildCount());
        assertEquals(3, fragment.commissionSheetList.getChildCount());
        assertEquals("共2条带看规则", text(fragment.guideRuleCountText));
        // the first house type tab's units only; three of four consultants until "show all"
        SignedIn.until(() -> fragment.houseTypeAdapter.getData().size() == 2);
        // Child 3 is the fourth consultant; it is hidden until the more text is clicked, while
        // children 0 to 2 stay visible.
        assertEquals(View.GONE, fragment.consultantList.getChildAt(3).getVisibility());
        fragment.consultantMoreText.performClick();
        assertEquals(View.VISIBLE, fragment.consultantList.getChildAt(3).getVisibility());
        // the red packet's remaining time counts down
        SignedIn.until(() -> text(fragment.remainingTimeText).startsWith("距离失效"));

        // copying a consultant's WeChat counts one more service
        fragment.consultantList.getChildAt(0).findViewById(IdRes.wechat).performClick();
        // The service count changes only after the server answers, so 服务13次 is waited for; it is
        // one above the seeded count the row showed before the click.
        TextView count = fragment.consultantList.getChildAt(0).findViewById(IdRes.count);
        SignedIn.until(() -> text(count).equals("服务13次"));
        // The click also puts the consultant's WeChat id on the clipboard, as item 0 of the
        // primary clip.
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("chenchen_fang", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        opened.get().findViewById(IdRes.report_label).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later checks in
        // this test no longer see it.
        Intent report = shadowOf(opened.get()).getNextStartedActivity();
        assertEquals("com.brinoza.business.city.view.report.ReportActivity", report.getComponent().getClassName());
        assertEquals("p1", report.getStringExtra("projectId"));
        assertEquals("湖畔花园", report.getStringExtra("projectName"));
        // gr1 is the first of p1's two guide rules, and the report page receives it along with the
        // project id and name.
        assertEquals("gr1", report.getStringExtra("ruleId"));
    }

    @Test
    public void eachHouseTypeTabShowsItsOwnUnits() throws Exception {
        ProjectDetailFragment fragment = open("p1");
        SignedIn.until(() -> fragment.houseTypeAdapter.getData().size() == 2);
        // the second tab (四室) after the first (三室) has been shown
        fragment.mapTabLayout.getTabAt(1).select();
        SignedIn.until(() -> fragment.houseTypeAdapter.getData().size() == 1);
        assertEquals("h3", fragment.houseTypeAdapter.getData().get(0).getId());
        fragment.mapTabLayout.getTabAt(0).select();
        SignedIn.until(() -> fragment.houseTypeAdapter.getData().size() == 2);
    }

    @Test
    public void theActionButtonFollowsTheRedPacketsModeAndState() throws Exception {
        // a share red packet that has expired
        ProjectDetailFragment fragment = open("p2");
        // p2 is in share mode with a condition of three friends; its time has run out, yet the
        // reward block stays visible.
        assertEquals("分享领红包", text(fragment.expireTimeText));
        assertEquals("分享给3位好友即可领取", text(fragment.rewardConditionText));
        assertEquals("红包已失效", text(fragment.remainingTimeText));
        assertEquals(View.VISIBLE, fragment.rewardLayout.getVisibility());

        // a project without a red packet: no reward block, the button keeps its browse label
        fragment = open("p4");
        assertEquals(View.GONE, fragment.rewardLayout.getVisibility());
        assertEquals("浏览领红包", text(fragment.expireTimeText));

        // a report red packet whose second kind can't be had yet
        server.items("projectDetails").get(0).getAsJsonObject("projectListVo").addProperty("rewardType", "2");
        fragment = open("p1");
        // With rewardType 2 the button reads 暂不可領 and the pending block shows avatar two but not
        // avatar three.
        assertEquals("暂不可领", text(fragment.expireTimeText));
        assertEquals(View.VISIBLE, fragment.rewardPendingLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.avatarTwo.getVisibility());
        assertEquals(View.GONE, fragment.avatarThree.getVisibility());

        // an unpublished red packet (state 0) shows no reward at all
        server.items("projectDetails").get(0).getAsJsonObject("projectListVo").addProperty("redbagUseState", "0");
        fragment = open("p1");
        assertEquals(View.GONE, fragment.rewardLayout.getVisibility());
        // The freshly opened activity has started nothing, so the shadow's queue is empty and null
        // is returned.
        assertEquals(null, shadowOf(opened.get()).getNextStartedActivity());

        // not a broker (the project's owner): no red packet, no consultants, the personal card
        server.reset();
        ProjectInfoPagesTest.logIn(server, "1004");
        fragment = open("p1");
        assertEquals(View.GONE, fragment.rewardLayout.getVisibility());
        assertEquals(View.GONE, fragment.consultantLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.personalCardLayout.getVisibility());
        // INVISIBLE rather than GONE, so the favourite icon keeps its space in the layout.
        assertEquals(View.INVISIBLE, fragment.favoriteImage.getVisibility());
    }

    @Test
    public void anotherRoleTappingModeFoursActionTakesTheAccessCheck() throws Exception {
        // the owner's role is not type 1 and has no WeChat bound: the check sends it to the red packet dialog
        server.items("projectDetails").get(1).getAsJsonObject("projectListVo").addProperty("activityType", "4");
        ProjectInfoPagesTest.logIn(server, "1004");
        ProjectDetailFragment fragment = open("p2");
        // The tap waits on a server check, so the start is awaited with peek, which leaves the
        // intent queued for the assert that follows.
        fragment.expireTimeText.performClick();
        SignedIn.until(() -> shadowOf(opened.get()).peekNextStartedActivity() != null);
        assertEquals(RedDialogActivity.class.getName(), shadowOf(opened.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrowseRedPacketCountsDownThenIsSharedAndCashedOnce() throws Exception {
        ProjectDetailFragment fragment = open("p3");
        // p3's red packet is in browse mode, and browse mode shows no reward block.
        assertEquals(View.GONE, fragment.rewardLayout.getVisibility());
        fragment.expireTimeText.performClick();
        // The first tap only opens the hint page; the countdown begins after the hint answers.
        Intent hint = shadowOf(opened.get()).getNextStartedActivity();
        assertEquals("com.brinoza.business.city.view.projectdetailsredhint.ProjectDetailsRedHintActivity", hint.getComponent().getClassName());

        // The hint answers RESULT_OK, and one second of idling moves the countdown one tick: it
        // starts at 15, so it reads 倒计时14s, in yellow.
        shadowOf(opened.get()).receiveResult(hint, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, fragment.browseCountdownText.getVisibility());
        assertEquals("倒计时14s", text(fragment.expireTimeText));
        assertEquals(Color.parseColor("#FEE300"), fragment.expireTimeText.getCurrentTextColor());

        // Fifteen more seconds run the countdown past zero; the button then shows the share label
        // in red, hides the countdown and toasts that browsing is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        SignedIn.until(() -> "分享领红包".equals(text(fragment.expireTimeText)) && fragment.browseCountdownText.getVisibility() == View.GONE);
        assertEquals("浏览完成，分享后即可领取红包", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor("#F95842"), fragment.expireTimeText.getCurrentTextColor());

        // now the button cashes it (the account is bound to WeChat), and only once
        fragment.expireTimeText.performClick();
        // The success toast comes first and the reward creation page is started after it; both are
        // waited for, since the cash goes through the server.
        SignedIn.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        SignedIn.until(() -> shadowOf(opened.get()).peekNextStartedActivity() != null);
        assertEquals("com.brinoza.business.city.view.redenvelopecreate.RedEnvelopeCreateActivity",
                shadowOf(opened.get()).getNextStartedActivity().getComponent().getClassName());
        // A second tap on the same button is refused with the already-claimed toast instead of
        // paying again.
        fragment.expireTimeText.performClick();
        SignedIn.until(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's entry (WeChat's stand-in, then the app's own) that the next started intent of that class opens. */
    private void openEntry(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it took, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll takes the next intent off the application's queue, so intents of other classes
        // that come before the wanted one are dropped.
        SignedIn.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        // The entry is built from that same intent, so it receives the extras the app put on it,
        // and it is kept in entries for teardown.
        entries.add(Robolectric.buildActivity(type, next[0]).setup());
    }

    @Test
    public void withoutWeChatTheCashBindsWeChatInTheRedPacketDialogThenPays() throws Exception {
        // Account 1002 has no WeChat bound; its login replaces 1001's saved account before the
        // page opens.
        ProjectInfoPagesTest.logIn(server, "1002");
        ProjectDetailFragment fragment = open("p3");
        fragment.expireTimeText.performClick();
        // Answering the hint and idling 16 seconds runs the whole 15 second countdown in one step.
        shadowOf(opened.get()).receiveResult(shadowOf(opened.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        SignedIn.until(() -> "分享领红包".equals(text(fragment.expireTimeText)));

        // not bound: the cash opens the red packet dialog on its bind panel; WeChat's auth binds it, then it pays
        fragment.expireTimeText.performClick();
        SignedIn.until(() -> shadowOf(opened.get()).peekNextStartedActivity() != null);
        Intent dialogIntent = shadowOf(opened.get()).getNextStartedActivity();
        // The app install and the open id must be in place before the bind button is clicked,
        // since the auth round trip reads them.
        WeChatApp.install();
        WeChatService.openId = "wx-open-2002";
        ActivityController<RedDialogActivity> dialog = Robolectric.buildActivity(RedDialogActivity.class, dialogIntent).setup();
        entries.add(dialog);
        // layout_content being visible shows that the dialog opened on its bind panel.
        assertEquals(View.VISIBLE, dialog.get().findViewById(IdRes.layout_content).getVisibility());
        dialog.get().findViewById(IdRes.btn_save).performClick();
        // The WeChat entry is built before the app's own entry, because the response only reaches
        // the dialog in that order.
        openEntry(com.tencent.mm.plugin.base.stub.WXEntryActivity.class);
        openEntry(com.zentetor.fzbcity.wxapi.WXEntryActivity.class);
        // The dialog finishes after the bind and the payment; SignedIn.onServer then reads account
        // 1002 back to check the stored open id.
        SignedIn.until(dialog.get()::isFinishing);
        assertEquals("wx-open-2002", SignedIn.onServer(server, "1002").get("openId").getAsString());
        assertEquals("success", shadowOf(dialog.get()).getResultIntent().getStringExtra("click"));
        // now bound, the page's own cash finds it paid
        fragment.expireTimeText.performClick();
        SignedIn.until(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followSubscribeCollectAndNoticesAreKeptPerUser() throws Exception {
        ProjectDetailFragment fragment = open("p1");
        assertEquals("关注", text(fragment.focusText));
        fragment.focusText.performClick();
        SignedIn.until(() -> "已关注".equals(text(fragment.focusText)));
        fragment.subscribeText.performClick();
        SignedIn.until(() -> "已订阅".equals(text(fragment.subscribeText)));
        // A second click turns the subscription off again, which is why the reopened page shows 订阅
        // while the follow stays on.
        fragment.subscribeText.performClick();
        SignedIn.until(() -> "订阅".equals(text(fragment.subscribeText)));
        fragment.followText.performClick();
        SignedIn.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is checked in the server's projectCollections by user and project, not
        // only by the toast.
        assertTrue(server.items("projectCollections").stream()
                .anyMatch(c -> "1001".equals(c.get("userId").getAsString()) && "p1".equals(c.get("projectId").getAsString())));

        // the price notice's switch subscribes it; once on, it no longer listens
        ImageView priceSwitch = fragment.contactSheet.findViewById(IdRes.price_notify_switch);
        priceSwitch.performClick();
        SignedIn.until(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening loads everything from the server again, so each check below reads what was
        // kept for user 1001 and not what the old views held.
        ProjectDetailFragment again = open("p1");
        assertEquals("已关注", text(again.focusText));
        assertEquals("订阅", text(again.subscribeText));
        // 1人关注 counts the single follow made above.
        assertEquals("1人关注", text(again.followCountText));
        // The switch that was turned on has lost its click listener, while the opening switch,
        // never touched, still has one.
        assertFalse(again.contactSheet.findViewById(IdRes.price_notify_switch).hasOnClickListeners());
        assertTrue(again.contactSheet.findViewById(IdRes.opening_notify_switch).hasOnClickListeners());
    }

    @Test
    public void anUnknownProjectAndARedPacketWithoutShareImagesShowWhy() throws Exception {
        // Opened directly rather than through open(), since open() would wait for a detail that
        // never loads for the unknown p9; the next open() destroys this activity.
        opened = Robolectric.buildActivity(ProjectDetailsActivity.class, new Intent().putExtra("projectId", "p9")).setup();
        SignedIn.until(() -> "楼盘不存在".equals(ShadowToast.getTextOfLatestToast()));

        // the report red packet's button opens its share images ...
        ProjectDetailFragment fragment = open("p1");
        fragment.expireTimeText.performClick();
        SignedIn.until(() -> shadowOf(opened.get()).peekNextStartedActivity() != null);
        Intent share = shadowOf(opened.get()).getNextStartedActivity();
        assertEquals("com.brinoza.business.city.view.projectshare.ProjectShareActivity", share.getComponent().getClassName());
        // ... and says so when it has none
        server.items("projectShareImages").clear();
        fragment.expireTimeText.performClick();
        SignedIn.until(() -> "暂无分享图片".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShareSheetSendsTheProjectToWeChatMomentsAndLogsTheShare() throws Exception {
        // WeChat is installed before the page opens, so the moments share can reach its package.
        standin.WeChatApp.install();
        ProjectDetailFragment fragment = open("p1");
        // the moments step (ProjectNameMapper) shares the saved share icon as the page's picture
        fragment.shareWechatDialog.findViewById(IdRes.tv_wx_menu_item_moments).performClick();
        // The share log lands on the server first; the WeChat launch is then read from the
        // application's started intents, not the activity's.
        SignedIn.until(() -> server.items("shareLogs").stream().anyMatch(log -> "朋友圈".equals(log.get("shareType").getAsString())));
        SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
