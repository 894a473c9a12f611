/*
 * Drives the wallet screens against the server and checks both what they show and what the server
 * stores. Each test starts from a reset server with account 1001 logged in, and logInAs switches
 * accounts mid-test by rewriting the local account database and preferences. Every activity built
 * through open is kept in a list and torn down after the test. The WeChat flows install WeChatApp,
 * set WeChatService.openId, then open the WeChat entry activity and the app's entry activity in
 * turn. Each is built from the intent the previous step started, which the started helper finds.
 */
package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.commission.CommissionActivity;
import com.brinoza.business.city.view.reddialog.RedDialogActivity;
import com.brinoza.business.city.view.redenvelopecash.RedEnvelopeCashActivity;
import com.brinoza.business.city.view.redrecord.RedRecordActivity;
import com.brinoza.business.city.view.redenvelopelist.RedEnvelopeListActivity;
import com.brinoza.business.city.view.specialoffers.SpecialOffersActivity;
import com.brinoza.business.city.view.wechatbind.WeChatBindActivity;
import com.brinoza.business.city.view.wechatbindstatus.WeChatBindStatusActivity;
import com.brinoza.business.city.view.withdrawhistory.WithdrawHistoryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SignedIn;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.IdNamePair;
import app.main.module.business.ui.record.RecordFragment;
import app.project.repository.CompanyInfoForm;
import app.withdraw.WithdrawFragment;
import app.prefs.CityPrefs;
import standin.StandInServer;
import standin.WeChatApp;
import standin.WeChatService;

/**
 * The wallet screens against the stand-in, logged in as the seed broker zhangwei (1001, Shanghai);
 * home's red packet dialog as wangfang (1002), who has red bags won; the project side's commission
 * records as zhaolei (1004).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    private StandInServer server;
    /**
     * Holds the controllers of every screen built by open, so closeScreens can end their
     * lifecycles after each test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        server = StandInServer.start();
        server.reset();
        logInAs("1001");
    }

    private void logInAs(String id) {
        // The account record is taken from the server and parsed with Gson into the app's Account
        // model.
        Account account = new Gson().fromJson(SignedIn.onServer(server, id), Account.class);
        account.setTimestamp(System.currentTimeMillis());
        // Closing and clearing the static instance makes getInstance on the next lines build a new
        // helper instead of reusing one from an earlier login in the same test.
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
        // The current company is set to the account's city, so city-scoped lists load for that
        // city.
        IdNamePair city = new IdNamePair();
        city.setId(account.getCityId());
        city.setName(account.getCity());
        CityPrefs.setCurrentCompany(city);
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Screens destroyed already are skipped, so no controller is destroyed twice.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The red bag the stand-in received last. */
    private JsonObject lastReceived() {
        List<JsonObject> received = server.items("receivedRedbags");
        // The last element is the newest; this throws if the server has received no red bag yet.
        return received.get(received.size() - 1);
    }

    /** The list's rows laid out, so their views can be tapped. */
    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Without a measure and layout pass the list has no child views, and getChildAt would
        // return null. The fixed bounds of 1000 by 3000 leave room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theRedPacketPopupListsTheCitysPacketsAndOpensTheProject() throws Exception {
        RedEnvelopeListActivity popup = open(RedEnvelopeListActivity.class, null);
        RecyclerView list = popup.findViewById(IdRes.redbag_list);
        // Two packets are expected for the city that logInAs set as the current company.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        rows(popup, IdRes.redbag_list).getChildAt(0).findViewById(IdRes.redbag_item_button).performClick();
        Intent project = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.brinoza.business.city.view.projectdetails.ProjectDetailsActivity", project.getComponent().getClassName());
        assertEquals("p1", project.getStringExtra("projectId"));
        // After the project screen is started, the popup finishes itself.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void receivingARedBagNeedsWeChatAndThenPaysIt() throws Exception {
        // The same server record is changed again below to add openId, so one reference drives
        // both the unbound and the bound tap.
        JsonObject account = SignedIn.onServer(server, "1001");
        account.remove("openId");
        SpecialOffersActivity offers = open(SpecialOffersActivity.class, null);
        RecyclerView list = offers.findViewById(IdRes.recycler_view);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 3);
        rows(offers, IdRes.recycler_view).getChildAt(0).findViewById(IdRes.item_action).performClick();
        // With no openId the tap shows a dialog rather than paying; its right button leads to the
        // bind status screen.
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(IdRes.bt_dialog_right).performClick();
        assertEquals("com.brinoza.business.city.view.wechatbindstatus.WeChatBindStatusActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        account.addProperty("openId", "wx-open-1001");
        rows(offers, IdRes.recycler_view).getChildAt(0).findViewById(IdRes.item_action).performClick();
        // A received offer drops out of the list, taking it from three rows to two.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("领取成功，已发放到微信零钱", ShadowToast.getTextOfLatestToast());
        assertEquals("rb1", lastReceived().get("redbagId").getAsString());
    }

    @Test
    public void theWithdrawalHistoryListsWithdrawnRedBagsAndTheirTotal() throws Exception {
        WithdrawHistoryActivity history = open(WithdrawHistoryActivity.class, null);
        // The total is empty until the history loads, so a non-empty text marks the load as done.
        SignedIn.until(() -> text(history, IdRes.tv_money).length() > 0);
        assertEquals("¥78.50", text(history, IdRes.tv_money));
        RecyclerView list = rows(history, IdRes.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("滨江一号新人红包", ((TextView) list.getChildAt(0).findViewById(IdRes.tv_name)).getText().toString());
        assertEquals("湖畔花园抽奖红包", ((TextView) list.getChildAt(1).findViewById(IdRes.tv_name)).getText().toString());
        assertEquals("+12.50元", ((TextView) list.getChildAt(1).findViewById(IdRes.tv_money)).getText().toString());
    }

    @Test
    public void weChatIsBoundWithTheSmsCodeAndUnboundTheSameWay() throws Exception {
        SignedIn.onServer(server, "1001").remove("openId");
        // The json extra carries the WeChat openid to bind; the server account should end with
        // this value.
        WeChatBindActivity bind = open(WeChatBindActivity.class, new Intent().putExtra("json", "{\"openid\":\"wx-new-1001\"}"));
        // The tip masks the phone number, keeping its first three and last four digits:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(bind, IdRes.tip));
        ((EditText) bind.findViewById(IdRes.code_input)).setText("000000");
        bind.findViewById(IdRes.submit).performClick();
        // A wrong code is refused with a toast, and the screen stays open.
        SignedIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        bind.findViewById(IdRes.send_code).performClick();
        // lastCode stays null until the send button makes the server issue a code for that phone.
        SignedIn.until(() -> server.lastCode("13800000001") != null);
        ((EditText) bind.findViewById(IdRes.code_input)).setText(server.lastCode("13800000001"));
        bind.findViewById(IdRes.submit).performClick();
        SignedIn.until(bind::isFinishing);
        assertEquals("wx-new-1001", SignedIn.onServer(server, "1001").get("openId").getAsString());

        // An empty json with isBind true opens the same screen in unbind mode, shown by its title.
        WeChatBindActivity unbind = open(WeChatBindActivity.class, new Intent().putExtra("json", "").putExtra("isBind", true));
        assertEquals("解除微信绑定", text(unbind, IdRes.title));
        ((EditText) unbind.findViewById(IdRes.code_input)).setText(server.sendCode("13800000001"));
        unbind.findViewById(IdRes.submit).performClick();
        SignedIn.until(unbind::isFinishing);
        // Unbinding removes openId from the server account instead of leaving an empty value.
        assertFalse(SignedIn.onServer(server, "1001").has("openId"));
    }

    /** Past the intent the app sent, the next one started of that class (WeChat and its answer). */
    private static Intent started(String className) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so any intent of another class is
        // dropped while waiting for the named one.
        SignedIn.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && className.equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void theBindStatusScreenGetsTheWeChatUsersInfoThroughWeChatAuthForTheBindScreen() throws Exception {
        SignedIn.onServer(server, "1001").remove("openId");
        WeChatApp.install();
        // This openId is the value the bind screen's json is checked for below.
        WeChatService.openId = "wx-open-1001";
        WeChatBindStatusActivity status = open(WeChatBindStatusActivity.class, null);
        // A click listener on the action button marks the screen as ready to be tapped.
        SignedIn.until(() -> status.findViewById(IdRes.action).hasOnClickListeners());
        status.findViewById(IdRes.action).performClick();
        // The order matters: each started call waits for the intent that the previous screen sent,
        // completing the auth round trip.
        open(com.tencent.mm.plugin.base.stub.WXEntryActivity.class, started("com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        open(com.zentetor.fzbcity.wxapi.WXEntryActivity.class, started("com.zentetor.fzbcity.wxapi.WXEntryActivity"));
        Intent bind = started("com.brinoza.business.city.view.wechatbind.WeChatBindActivity");
        assertEquals("wx-open-1001", JsonParser.parseString(bind.getStringExtra("json")).getAsJsonObject().get("openid").getAsString());
        // The default of true means this passes only if isBind is present and false.
        assertFalse(bind.getBooleanExtra("isBind", true));
    }

    @Test
    public void aSharedActivitysRedBagIsReceivedAndAnInvalidOneIsRefused() throws Exception {
        RedEnvelopeCashActivity activities = open(RedEnvelopeCashActivity.class, null);
        RecyclerView list = activities.findViewById(IdRes.rv_records);
        // Three activities are listed; the third one is the one refused below.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 3);
        TextView open = rows(activities, IdRes.rv_records).getChildAt(0).findViewById(IdRes.tv_status);
        assertEquals("剩35个 去分享", open.getText().toString());
        rows(activities, IdRes.rv_records).getChildAt(2).findViewById(IdRes.tv_status).performClick();
        assertEquals("活动已失效", ShadowToast.getTextOfLatestToast());

        // sharing saves the activity's picture, after which its red bag can be received
        open.performClick();
        // The rows are laid out again on each check, because the adapter rebinds the status after
        // sharing.
        SignedIn.until(() -> "领取".equals(((TextView) rows(activities, IdRes.rv_records).getChildAt(0).findViewById(IdRes.tv_status)).getText().toString()));
        rows(activities, IdRes.rv_records).getChildAt(0).findViewById(IdRes.tv_status).performClick();
        SignedIn.until(() -> "已领取".equals(((TextView) rows(activities, IdRes.rv_records).getChildAt(0).findViewById(IdRes.tv_status)).getText().toString()));
        // The red bag is checked by name on the newest received record.
        assertEquals("春季报备分享", lastReceived().get("redbagName").getAsString());
    }

    /** Home's red packet dialog for wangfang's one red bag won, as home opens it. */
    private RedDialogActivity redDialog() {
        logInAs("1002");
        server.items("redbagRecords").removeIf(redbag -> "nu2".equals(redbag.get("redbagUseId").getAsString()));
        JsonObject won = server.items("redbagRecords").stream().filter(redbag -> "nu1".equals(redbag.get("redbagUseId").getAsString())).findFirst().get();
        CompanyInfoForm form = new CompanyInfoForm();
        form.setRedbagUseId(won.get("redbagUseId").getAsString());
        form.setRedbagId(won.get("redbagId").getAsString());
        form.setRedbagName(won.get("redbagName").getAsString());
        form.setActivityType(won.get("activityType").getAsString());
        form.setDenomination(won.get("denomination").getAsString());
        form.setProjectName(won.get("projectName").getAsString());
        form.setRequiredNum(won.get("requiredNum").getAsString());
        form.setCarveUpDenomination(won.get("carveUpDenomination").getAsString());
        return open(RedDialogActivity.class, new Intent().putExtra("redData", form).putExtra("projectId", "")
                .putExtra("homePage", true).putExtra("more", false));
    }

    private boolean paid(String redbagUseId) {
        // Received items without a redbagUseId are skipped; the has check keeps get from returning
        // null there.
        return server.items("receivedRedbags").stream().anyMatch(item -> item.has("redbagUseId") && redbagUseId.equals(item.get("redbagUseId").getAsString()));
    }

    @Test
    public void homesRedBagWonIsPaidToTheBoundWeChat() throws Exception {
        RedDialogActivity dialog = redDialog();
        // The openId is added after the dialog opens but before the tap, so the payment sees a
        // bound WeChat.
        SignedIn.onServer(server, "1002").addProperty("openId", "wx-open-2002");
        assertEquals("恭喜你获得\n湖畔花园看房红包", text(dialog, IdRes.tv_title));
        assertEquals("¥18.80", text(dialog, IdRes.tv_amount));
        // The title, amount and hint all come from nu1's fields copied into the form.
        assertEquals("带看2组客户即可领取", text(dialog, IdRes.tv_amount_hint));
        dialog.findViewById(IdRes.tv_action).performClick();
        SignedIn.until(dialog::isFinishing);
        // The dialog reports success to its caller through the result intent's click extra.
        assertEquals("success", shadowOf(dialog).getResultIntent().getStringExtra("click"));
        assertTrue(paid("nu1"));
    }

    @Test
    public void withoutWeChatTheRedBagAsksToBindThroughWeChatThenPays() throws Exception {
        RedDialogActivity dialog = redDialog();
        WeChatApp.install();
        WeChatService.openId = "wx-open-2002";
        dialog.findViewById(IdRes.tv_action).performClick();
        // Without openId the tap reveals the content layout instead of paying, as the next
        // assertion confirms.
        SignedIn.until(() -> dialog.findViewById(IdRes.layout_content).getVisibility() == android.view.View.VISIBLE);
        assertFalse(paid("nu1"));
        // The save button starts the WeChat auth. After the two entry screens the dialog finishes,
        // and the server account holds WeChatService's openId.
        dialog.findViewById(IdRes.btn_save).performClick();
        open(com.tencent.mm.plugin.base.stub.WXEntryActivity.class, started("com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        open(com.zentetor.fzbcity.wxapi.WXEntryActivity.class, started("com.zentetor.fzbcity.wxapi.WXEntryActivity"));
        SignedIn.until(dialog::isFinishing);
        assertEquals("wx-open-2002", SignedIn.onServer(server, "1002").get("openId").getAsString());
        assertTrue(paid("nu1"));
    }

    private static String customer(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(IdRes.customer_info)).getText().toString();
    }

    @Test
    public void theBrokersCommissionRecordsShowWithTheirFiguresAndAreSearched() throws Exception {
        CommissionActivity records = open(CommissionActivity.class, null);
        RecyclerView list = records.findViewById(IdRes.recycler_view);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 3);
        // The total and unsettled amounts show as whole numbers here, while the mine page below
        // shows two decimals.
        assertEquals("19000", text(records, IdRes.total_amount));
        assertEquals("10000", text(records, IdRes.not_amount));
        assertEquals("陈晨(13900000011)", customer(rows(records, IdRes.recycler_view), 0));

        EditText search = records.findViewById(IdRes.search_input);
        search.setText("刘洋");
        // Firing the search action on the field stands in for the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("刘洋(13900000012)", customer(rows(records, IdRes.recycler_view), 0));
    }

    @Test
    public void theProjectSideFiltersCommissionRecordsByDatesThenSettlement() throws Exception {
        // A second login in one test relies on logInAs rebuilding the account database helper.
        logInAs("1004");
        CommissionActivity records = open(CommissionActivity.class, null);
        RecyclerView list = records.findViewById(IdRes.recycler_view);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 3);
        RecordFragment page = (RecordFragment) records.mFragment;
        records.findViewById(IdRes.filter).performClick();
        // The second type box is ticked, then both dates are set by calling the pickers' listeners
        // directly, with no picker UI.
        page.typeGroup.checkBoxes.get(1).performClick();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        page.startPicker.dateListener.onTimeSelectChanged(day.parse("2026-12-05"));
        page.endPicker.dateListener.onTimeSelectChanged(day.parse("2026-12-31"));
        records.findViewById(IdRes.confirm).performClick();
        // The type and date filters together cut the three records to two.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);

        // The settlement filter is added on top of the earlier ones, leaving one record.
        page.statusGroup.checkBoxes.get(2).performClick();
        records.findViewById(IdRes.confirm).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("刘洋(13900000012)", customer(rows(records, IdRes.recycler_view), 0));
    }

    @Test
    public void theRedPacketRecordsCountEachStateAndOpenAWaitingOneToWeChat() throws Exception {
        logInAs("1002");
        RedRecordActivity records = open(RedRecordActivity.class, new Intent().putExtra("position", 1));
        RecyclerView waiting = records.findViewById(IdRes.recyclerView);
        // home's red packet dialog's red bags (nu1, nu2) wait here too
        SignedIn.until(() -> waiting != null && waiting.getAdapter().getItemCount() == 3);
        WithdrawFragment received = (WithdrawFragment) records.mFragment.getChildFragmentManager().getFragments().get(0);
        // The tab labels carry their counts in parentheses: index 1 shows three waiting, and index
        // 0 shows two in progress.
        SignedIn.until(() -> "待领取(3)".equals(received.redRecordViews.get(1).getText().toString()));
        assertEquals("进行中(2)", received.redRecordViews.get(0).getText().toString());

        // without WeChat the red packet dialog binds through WeChat, then the red bag is paid
        WeChatApp.install();
        WeChatService.openId = "wx-open-2002";
        // The first waiting row starts the red packet dialog, which is built here from the intent
        // it was started with.
        rows(records, IdRes.recyclerView).getChildAt(0).findViewById(IdRes.item_action).performClick();
        RedDialogActivity dialog = open(RedDialogActivity.class, started("com.brinoza.business.city.view.reddialog.RedDialogActivity"));
        // The account has no openId, so saving goes through the WeChat auth round trip before the
        // red bag is paid.
        dialog.findViewById(IdRes.btn_save).performClick();
        open(com.tencent.mm.plugin.base.stub.WXEntryActivity.class, started("com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        open(com.zentetor.fzbcity.wxapi.WXEntryActivity.class, started("com.zentetor.fzbcity.wxapi.WXEntryActivity"));
        SignedIn.until(dialog::isFinishing);
        assertEquals("领取成功，已发放到微信零钱", ShadowToast.getTextOfLatestToast());
        // with WeChat bound, a red bag of home's dialog is paid from here
        rows(records, IdRes.recyclerView).getChildAt(1).findViewById(IdRes.item_action).performClick();
        SignedIn.until(() -> paid("nu1"));
        WithdrawHistoryActivity history = open(WithdrawHistoryActivity.class, null);
        // The history total is waited for because the payment just made must be included.
        SignedIn.until(() -> "¥68.80".equals(text(history, IdRes.tv_money)));
    }

    @Test
    public void theCompanySidesMinePageCountsItsCommissionListAndTheListHasItsCompanysFigures() throws Exception {
        // As account 1003, the mine tab shows a count of three records and a total with two
        // decimals. The commission screen it opens lists the same three records, with the
        // unsettled amount as a whole number.
        logInAs("1003");
        com.brinoza.business.city.view.main.MainActivity main = open(com.brinoza.business.city.view.main.MainActivity.class, null);
        main.findViewById(IdRes.tab_mine).performClick();
        SignedIn.until(() -> "3".equals(text(main, IdRes.record_num)));
        assertEquals("19000.00", text(main, IdRes.total_amount));
        main.findViewById(IdRes.commission).performClick();
        // The commission screen is built from the intent the mine page started, so it gets the
        // same extras the app passed.
        CommissionActivity records = open(CommissionActivity.class, started("com.brinoza.business.city.view.commission.CommissionActivity"));
        RecyclerView list = records.findViewById(IdRes.recycler_view);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 3);
        SignedIn.until(() -> "13000".equals(text(records, IdRes.not_amount)));
    }
}
