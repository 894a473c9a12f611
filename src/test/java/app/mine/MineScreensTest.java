/*
 * Drives each screen of the mine tab under Robolectric against a StandInServer, signed in as
 * account 1001, and checks both what the screen shows and what ends up in the server's records.
 * The logIn step rebuilds the account database helper and saves the server's 1001 record with a
 * known token before every test. Each test then opens screens through open, which records their
 * controllers so closeScreens can destroy them afterwards. Because Robolectric never launches the
 * activities an app starts, a test reads each started intent with nextStarted or the shadow's
 * for-result queue and either opens the target itself or feeds a result back with receiveResult.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.about.AboutActivity;
import com.brinoza.business.city.view.feedback.FeedbackActivity;
import com.brinoza.business.city.view.gender.GenderActivity;
import com.brinoza.business.city.view.nickname.NicknameActivity;
import com.brinoza.business.city.view.personinfo.PersonInfoActivity;
import com.brinoza.business.city.view.usefulexpressions.UsefulExpressionsActivity;
import com.brinoza.business.city.view.usefulexpressionsedit.UsefulExpressionsEditActivity;
import com.brinoza.business.city.view.usefulexpressionsselect.UsefulExpressionsSelectActivity;
import com.brinoza.business.city.view.wechatnumber.WeChatNumberActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.IdRes;
import app.account.SignedIn;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.CommonLanguages;
import com.app.business.update.bean.AppPackageInfo;
import standin.StandInServer;

/** The mine tab's screens against the stand-in, logged in as the seed broker zhangwei (1001). */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * A new test-class instance is made for each test, so this list starts empty every time and
     * needs no clearing.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        server = StandInServer.start();
        server.reset();
        // The account is built from the server's own record for 1001, so the name, WeChat number
        // and other fields the screens show match what the server returns.
        Account account = new Gson().fromJson(SignedIn.onServer(server, "1001"), Account.class);
        account.setToken("token-1001");
        // The same token goes onto the server-side record, so the saved account's token and the
        // server's record agree.
        SignedIn.onServer(server, "1001").addProperty("token", "token-1001");
        // Closing and dropping the singleton makes getInstance build a new helper for this test's
        // application instead of reusing one left from an earlier test.
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
    }

    /** Screens left open would stay subscribed to the process-wide event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Only screens still alive are taken down, in lifecycle order; a screen that finished
            // during the test may already be destroyed.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume, so its views exist on
        // return; a null intent makes Robolectric supply a default one.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // in order, and null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private String onServer(String field) {
        // Reads the live server record, so it shows edits the screens sent after logIn.
        return SignedIn.onServer(server, "1001").get(field).getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A picture the device's picker hands back. */
    private static Intent picked() throws Exception {
        File image = File.createTempFile("picked", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return new Intent().setData(Uri.fromFile(image));
    }

    private List<String> phrases() {
        // Keeps only 1001's phrases and returns their text in the server's list order, which is
        // what the list assertions compare against.
        return server.items("phrases").stream().filter(p -> "1001".equals(p.get("agentId").getAsString()))
                .map(p -> p.get("content").getAsString()).collect(Collectors.toList());
    }

    @Test
    public void aboutShowsTheVersionChecksForAnUpgradeAndOpensTheOperatorPage() throws Exception {
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("当前版本 V1.0.0", text(about, IdRes.version_text));
        about.findViewById(IdRes.upgrade).performClick();
        // The upgrade check is asynchronous, so the test waits until a service start is queued
        // before reading it.
        SignedIn.until(() -> shadowOf(app).peekNextStartedService() != null);
        AppPackageInfo offered = shadowOf(app).getNextStartedService().getParcelableExtra("upgrade");
        // The version the server offers is 1.1.0, newer than the 1.0.0 the screen shows.
        assertEquals("1.1.0", offered.getVersionName());

        about.findViewById(IdRes.operator).performClick();
        // A one-element array lets the lambda store the intent it polled; a plain local could not
        // be assigned inside it, and calling nextStarted again afterwards would get the following
        // start, not this one.
        Intent[] page = new Intent[1];
        SignedIn.until(() -> (page[0] = nextStarted()) != null);
        assertEquals("http://operator.example/broker", page[0].getDataString());
    }

    @Test
    public void feedbackNeedsTextAndSendsItWithThePickedPicture() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        feedback.findViewById(IdRes.submit).performClick();
        // The empty-text check runs before any request, so the toast is there at once, with no
        // wait.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // the add tile after the pictures
        ((feedback.ui.FeedbackFragment) feedback.mFragment).imageAdapter.getFooterLayout().getChildAt(0).performClick();
        // The for-result queue keeps the request intent, which receiveResult needs in order to
        // route the picked file back to the screen.
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, picked());
        type(feedback, IdRes.feedback_content, "报备页面很好用");
        feedback.findViewById(IdRes.submit).performClick();
        SignedIn.until(feedback::isFinishing);
        JsonObject sent = server.items("feedbacks").get(0);
        assertEquals("报备页面很好用", sent.get("feedback").getAsString());
        // The img field holds the uploaded picture's server path, so this shows the picture was
        // uploaded and linked to the feedback.
        assertTrue(sent.get("img").getAsString().contains("/files/feedback/"));
    }

    @Test
    public void personInfoEditsGenderNicknameWeChatNumberAndAvatar() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class, null);
        // The profile loads asynchronously; the nickname from the 1001 record marks when it has
        // arrived.
        SignedIn.until(() -> "Zhang Wei".equals(text(info, IdRes.tv_nickname)));
        assertEquals("zhangwei_wx", text(info, IdRes.tv_wechat_number));

        info.findViewById(IdRes.rl_gender).performClick();
        Intent genderIntent = nextStarted();
        // The gender screen is opened by hand with the intent info started, because Robolectric
        // does not launch it.
        GenderActivity gender = open(GenderActivity.class, genderIntent);
        gender.findViewById(IdRes.layout_female).performClick();
        SignedIn.until(gender::isFinishing);
        assertEquals("女", onServer("sex"));
        // Passing the gender screen's own result code back to info is what makes info refresh the
        // shown gender.
        shadowOf(info).receiveResult(genderIntent, shadowOf(gender).getResultCode(), null);
        SignedIn.until(() -> "女".equals(text(info, IdRes.tv_gender)));

        info.findViewById(IdRes.rl_avatar).performClick();
        // Tapping the avatar row starts a picker for a result; answering it with a PNG triggers
        // the upload and the profile update.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, picked());
        SignedIn.until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(onServer("photo").contains("/files/head/"));
    }

    @Test
    public void nicknameIsRequiredAndSavedForTheAccount() throws Exception {
        NicknameActivity nickname = open(NicknameActivity.class, null);
        // The field starts out filled with the account's current nickname.
        assertEquals("Zhang Wei", text(nickname, IdRes.nickname));
        type(nickname, IdRes.nickname, "");
        nickname.findViewById(IdRes.save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(nickname, IdRes.nickname, "张伟伟");
        nickname.findViewById(IdRes.save).performClick();
        SignedIn.until(nickname::isFinishing);
        assertEquals("张伟伟", onServer("name"));
        // RESULT_OK is what tells the calling screen to reload the nickname.
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
    }

    @Test
    public void weChatNumberStartsWithTheShownOneAndIsRequired() throws Exception {
        // The current number reaches this screen only through the number extra, which prefills the
        // input.
        WeChatNumberActivity number = open(WeChatNumberActivity.class, new Intent().putExtra("number", "zhangwei_wx"));
        assertEquals("zhangwei_wx", text(number, IdRes.numberInput));
        type(number, IdRes.numberInput, "");
        number.findViewById(IdRes.submit).performClick();
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        type(number, IdRes.numberInput, "zw_2026");
        number.findViewById(IdRes.submit).performClick();
        SignedIn.until(number::isFinishing);
        assertEquals("zw_2026", onServer("wechatNumber"));
    }

    @Test
    public void usefulExpressionsListTheAccountsPhrasesAndDeleteOne() throws Exception {
        UsefulExpressionsActivity list = open(UsefulExpressionsActivity.class, null);
        app.solvonor.SolvoNorFragment fragment = (app.solvonor.SolvoNorFragment) list.mFragment;
        // Two phrases belong to 1001 at the start, and the list is loaded asynchronously.
        SignedIn.until(() -> fragment.adapter.getData().size() == 2);
        RecyclerView rows = list.findViewById(IdRes.rv_common_languages_list);
        // Without a measure and layout pass the RecyclerView has no child rows, and getChildAt
        // would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).findViewById(IdRes.iv_common_languages_delete).performClick();
        // The delete goes out only after the dialog's left button is pressed.
        ShadowDialog.getLatestDialog().findViewById(IdRes.bt_dialog_left).performClick();
        SignedIn.until(() -> fragment.adapter.getData().size() == 1);
        // Only the first phrase is left, which shows that the second row, the one tapped, was
        // deleted on the server.
        assertEquals(List.of("您好，我是城市经纪人张伟，有合适的房源随时联系我。"), phrases());
    }

    @Test
    public void aPhraseIsAddedOrEditedAndAnEmptyOneIsNotSent() throws Exception {
        UsefulExpressionsEditActivity add = open(UsefulExpressionsEditActivity.class, null);
        assertEquals("添加常用语", text(add, IdRes.title));
        add.findViewById(IdRes.submit).performClick();
        // With empty input nothing is sent and the screen stays open.
        assertFalse(add.isFinishing());
        type(add, IdRes.input, "明天上午十点带您看房");
        // The counter shows the input's length over 200; the typed phrase has 10 characters, hence
        // 10/200.
        assertEquals("10/200", text(add, IdRes.count));
        add.findViewById(IdRes.submit).performClick();
        SignedIn.until(add::isFinishing);

        // The first server phrase is one that was there from the start; passing it as the data
        // extra turns the screen into edit mode.
        CommonLanguages.CommonLanguage first = new Gson().fromJson(server.items("phrases").get(0), CommonLanguages.CommonLanguage.class);
        UsefulExpressionsEditActivity edit = open(UsefulExpressionsEditActivity.class, new Intent().putExtra("data", first));
        assertEquals("编辑常用语", text(edit, IdRes.title));
        type(edit, IdRes.input, "您好，周末有空来看房吗");
        edit.findViewById(IdRes.submit).performClick();
        SignedIn.until(edit::isFinishing);
        // The edited phrase keeps its first place in the list and the new phrase is last, so an
        // edit replaces the content in place and an add is appended.
        assertEquals(List.of("您好，周末有空来看房吗", "这个楼盘近期有优惠，欢迎周末来看房。", "明天上午十点带您看房"), phrases());
    }

    @Test
    public void aPickedPhraseGoesBackToTheCaller() throws Exception {
        UsefulExpressionsSelectActivity select = open(UsefulExpressionsSelectActivity.class, null);
        app.expression.ExpressionFragment fragment = (app.expression.ExpressionFragment) select.mFragment;
        SignedIn.until(() -> fragment.expressionAdapter.getData().size() == 2);
        RecyclerView rows = select.findViewById(IdRes.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).performClick();
        // The result is set when the row is tapped, with no wait; the content extra carries the
        // second phrase's text.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("这个楼盘近期有优惠，欢迎周末来看房。", shadowOf(select).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void theMineTabsEntriesOpenTheirScreens() throws Exception {
        com.brinoza.business.city.view.main.MainActivity main = open(com.brinoza.business.city.view.main.MainActivity.class, null);
        // The mine tab has to be selected first so its entry views are the ones clicked.
        main.findViewById(IdRes.tab_mine).performClick();
        // Each pair holds an entry's view id and its class name under
        // com.brinoza.business.city.view.
        Object[][] entries = {{IdRes.about, "about.AboutActivity"}, {IdRes.feedback, "feedback.FeedbackActivity"},
                {IdRes.person_info, "personinfo.PersonInfoActivity"}, {IdRes.useful_expressions, "usefulexpressions.UsefulExpressionsActivity"}};
        for (Object[] entry : entries) {
            main.findViewById((int) entry[0]).performClick();
            // Each click queues exactly one start, which nextStarted takes off before the next
            // entry is clicked.
            assertEquals("com.brinoza.business.city.view." + entry[1], nextStarted().getComponent().getClassName());
        }
    }
}
