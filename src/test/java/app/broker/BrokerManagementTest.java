/*
 * Drives the broker screens against a StandInServer, with user 1003 logged in before each test. It
 * covers the company's broker list with its tabs and filter, a broker's details with their
 * counters and date range, and the add and edit form with its checks. Each test opens an activity
 * through Robolectric and keeps its controller in opened, which close() tears down. The screens
 * load asynchronously, so each check first waits with SignedIn.until for the data it reads.
 */
package app.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.brokeradd.BrokerAddActivity;
import com.brinoza.business.city.view.brokerdetails.BrokerDetailsActivity;
import com.brinoza.business.city.view.brokerlist.BrokerListActivity;
import com.brinoza.business.city.widget.AutoDataLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import app.base.ui.fragment.generic.BaseGenericFragment;
import app.broker.detail.PritaRiaFragment;
import app.broker.list.BrokerListFragment;
import app.company.edit.EditCompanyFragment;
import app.data.model.Agent;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerManagementTest {

    private StandInServer server;
    /**
     * This is the one controller close() destroys. Every test must set it, and a test that opens a
     * second activity must destroy the first one itself.
     */
    private ActivityController<?> opened;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Reset before each test, because the counts asserted below assume no broker added by
        // another test is still there.
        server.reset();
        Sharing.logIn(server, "1003");
    }

    @After
    public void close() {
        opened.pause().stop().destroy();
    }

    /** The broker list as the messages tab opens it: the company's brokers, as the user's company. */
    private BrokerListFragment brokerList(int brokers) throws InterruptedException {
        opened = Robolectric.buildActivity(BrokerListActivity.class, new Intent()
                .putExtra("isInputId", true).putExtra("indentity", "company").putExtra("id", "")).setup();
        BrokerListFragment list = (BrokerListFragment) ((BrokerListActivity) opened.get()).mFragment;
        // Waits until the adapter holds exactly the expected number of brokers, so the caller can
        // read rows at once. Any other count makes until time out.
        SignedIn.until(() -> list.adapter.getData().size() == brokers);
        return list;
    }

    @Test
    public void brokerListShowsTheCompanysBrokersThenItsEveryoneBrokersWithTheirInviter() throws Exception {
        BrokerListFragment list = brokerList(3);
        assertEquals("共3位经纪人", list.countText.getText().toString());
        assertEquals("Zhang Wei", list.adapter.getData().get(0).getAgentName());

        // Selecting the second tab reloads the list. The wait covers both the new data and two
        // bound rows, because getChildAt(0) reads a row view that exists only after layout.
        TabLayout tabs = opened.get().findViewById(IdRes.tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView brokers = ((BaseGenericFragment<?>) list).recyclerView;
        SignedIn.until(() -> list.adapter.getData().size() == 2 && brokers.getChildCount() == 2);
        assertEquals("Chen Jing", list.adapter.getData().get(0).getAgentName());
        assertEquals("邀请人：Zhang Wei", ((TextView) brokers.getChildAt(0).findViewById(IdRes.tv_info)).getText().toString());
    }

    @Test
    public void aConfirmedFilterNarrowsTheListAndResetBringsEveryBrokerBack() throws Exception {
        BrokerListFragment list = brokerList(3);
        // Waits for the presenter's filterData, so the filter has its options before it is opened.
        SignedIn.until(() -> list.getPresenter().filterData != null);
        list.firstTabText.performClick();
        // The first tab opens three options. The third is picked and then confirmed.
        SignedIn.until(() -> list.recyclerView.getChildCount() == 3);
        list.recyclerView.getChildAt(2).performClick();
        list.getView().findViewById(IdRes.tv_confirm).performClick();
        SignedIn.until(() -> list.adapter.getData().size() == 1);
        assertEquals("Sun Li", list.adapter.getData().get(0).getAgentName());
        // The picked option's label replaces the tab title. Reset restores the original title
        // along with all three brokers.
        assertEquals("不活跃", list.firstTabText.getText().toString());

        list.getView().findViewById(IdRes.tv_reset).performClick();
        SignedIn.until(() -> list.adapter.getData().size() == 3);
        assertEquals("活跃度", list.firstTabText.getText().toString());
    }

    @Test
    public void brokerDetailsShowTheCardCountsMoneyAndNewestActivity() throws Exception {
        opened = Robolectric.buildActivity(BrokerDetailsActivity.class, new Intent()
                .putExtra("nationalLogo", true).putExtra("id", "1001")).setup();
        PritaRiaFragment details = (PritaRiaFragment) ((BrokerDetailsActivity) opened.get()).mFragment;
        // Both counters load separately, so the test waits until each one has items before reading
        // them.
        SignedIn.until(() -> details.areaFilter.items != null && details.sortFilter.items != null);
        assertEquals("Zhang Wei", details.nameText.getText().toString());
        assertEquals("旭日地产 · 浦东旗舰店", details.infoText.getText().toString());
        assertEquals("已到访：2026-12-11 09:20 滨江一号", details.summaryText.getText().toString());
        // values joins each counter's numbers in order, so these strings pin the seeded counts.
        assertEquals("2,2,1,1", values(details.priceFilter));
        assertEquals("25000,12000,13000", values(details.areaFilter));
    }

    @Test
    public void theCustomRangeCountsOnlyBetweenThePickedDates() throws Exception {
        opened = Robolectric.buildActivity(BrokerDetailsActivity.class, new Intent()
                .putExtra("nationalLogo", true).putExtra("id", "1001")).setup();
        PritaRiaFragment details = (PritaRiaFragment) ((BrokerDetailsActivity) opened.get()).mFragment;
        SignedIn.until(() -> details.roomFilter.items != null);
        assertEquals("5,28,7,1", values(details.roomFilter));

        // each answer is awaited before the next step, as they may arrive out of order; the range
        // starts as today alone
        details.brokerTypeGroup.radioViews.get(3).performClick();
        assertEquals(android.view.View.VISIBLE, details.rentDateLayout.getVisibility());
        SignedIn.until(() -> values(details.roomFilter).equals("0,0,0,0"));
        // The test calls the pickers' listeners directly, as a user's choice would. Each pick
        // starts a new count that replaces the previous numbers.
        details.saleStartPicker.dateListener.onTimeSelectChanged(new java.text.SimpleDateFormat("yyyy.MM.dd").parse("2026.12.01"));
        SignedIn.until(() -> values(details.roomFilter).equals("3,20,5,1"));
        details.saleEndPicker.dateListener.onTimeSelectChanged(new java.text.SimpleDateFormat("yyyy.MM.dd").parse("2026.12.09"));
        SignedIn.until(() -> values(details.roomFilter).equals("0,0,0,0"));
        // The end label shows the picked end date in the pickers' format.
        assertEquals("-2026.12.09>", details.saleEndText.getText().toString());
    }

    @Test
    public void anAddedBrokerIsKeptAndShowsInTheCompanysBrokerList() throws Exception {
        opened = Robolectric.buildActivity(BrokerAddActivity.class).setup();
        EditCompanyFragment form = (EditCompanyFragment) ((BrokerAddActivity) opened.get()).mFragment;
        // Feeds two picker results directly by request code, each carrying an id and a name,
        // without opening any other screen.
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "201").putExtra("name", "旭日地产"));
        form.onActivityResult(115, Activity.RESULT_OK, new Intent().putExtra("id", "s1").putExtra("name", "浦东旗舰店"));
        // Opening the store layout shows cityPicker, and its confirm button takes the option it
        // opens on.
        form.storeLayout.performClick();
        form.cityPicker.findViewById(IdRes.tv_option_confirm).performClick();
        form.nameEdit.setText("Qian Lei");
        form.phoneEdit.setText("13800000009");
        form.loginNameEdit.setText("qianlei");
        form.getView().findViewById(IdRes.submit_button).performClick();
        // Saving finishes the form, and the success toast is read only after that.
        SignedIn.until(() -> opened.get().isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Destroyed here because brokerList replaces opened, after which close() would destroy
        // only the list.
        opened.pause().stop().destroy();

        // The added broker is the fourth and last row, carrying the picked company and store
        // names.
        BrokerListFragment list = brokerList(4);
        Agent added = list.adapter.getData().get(3);
        assertEquals("Qian Lei 13800000009 旭日地产 浦东旗舰店", added.getAgentName() + " " + added.getAgentPhone() + " " + added.getCompanyName() + " " + added.getStoreName());
    }

    @Test
    public void theFormAsksForEveryRequiredFieldAndTheCompanyBeforeItsStore() throws Exception {
        opened = Robolectric.buildActivity(BrokerAddActivity.class).setup();
        EditCompanyFragment form = (EditCompanyFragment) ((BrokerAddActivity) opened.get()).mFragment;
        // Before any pick, the license layout answers with the toast asking for a company first.
        form.licenseLayout.performClick();
        assertEquals("请先选择公司", ShadowToast.getTextOfLatestToast());
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "201").putExtra("name", "旭日地产"));
        form.onActivityResult(115, Activity.RESULT_OK, new Intent().putExtra("id", "s1").putExtra("name", "浦东旗舰店"));
        form.nameEdit.setText("Qian Lei");
        form.phoneEdit.setText("13800000009");
        form.loginNameEdit.setText("qianlei");
        form.getView().findViewById(IdRes.submit_button).performClick();
        // Without the cityPicker pick confirmed, the form is refused as incomplete, and no agent
        // with that phone reaches the server.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.items("agents").stream().noneMatch(a -> "13800000009".equals(a.get("agentPhone").getAsString())));
    }

    @Test
    public void anotherCompanyPickedClearsTheStorePickedUnderThePreviousOne() throws Exception {
        opened = Robolectric.buildActivity(BrokerAddActivity.class).setup();
        EditCompanyFragment form = (EditCompanyFragment) ((BrokerAddActivity) opened.get()).mFragment;
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "201").putExtra("name", "旭日地产"));
        form.onActivityResult(115, Activity.RESULT_OK, new Intent().putExtra("id", "s1").putExtra("name", "浦东旗舰店"));
        // A second result for the same request code with another id clears the store name picked
        // under the first.
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "202").putExtra("name", "和润置业"));
        assertEquals("", form.storeNameText.getText().toString());
        form.storeLayout.performClick();
        form.cityPicker.findViewById(IdRes.tv_option_confirm).performClick();
        form.nameEdit.setText("Qian Lei");
        form.phoneEdit.setText("13800000009");
        form.loginNameEdit.setText("qianlei");
        form.getView().findViewById(IdRes.submit_button).performClick();
        // With the store cleared, the form still counts as incomplete even though the other picks
        // were made.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingABrokerLoadsItAndSavesItsChangesWithTheNewPassword() throws Exception {
        opened = Robolectric.buildActivity(BrokerAddActivity.class, new Intent()
                .putExtra("nationalLogo", true).putExtra("isEdited", true).putExtra("id", "1005")).setup();
        EditCompanyFragment form = (EditCompanyFragment) ((BrokerAddActivity) opened.get()).mFragment;
        // Edit mode loads broker 1005 into the form, and the wait ends once its name is shown.
        SignedIn.until(() -> "Sun Li".equals(form.nameEdit.getText().toString()));
        // In edit mode the login name field is disabled.
        assertEquals("陆家嘴店 经纪人 false", form.storeNameText.getText() + " " + form.cityText.getText() + " " + form.loginNameEdit.isEnabled());
        form.nameEdit.setText("Sun Lili");
        form.passwordEdit.setText("sun55555");
        form.getView().findViewById(IdRes.submit_button).performClick();
        SignedIn.until(() -> opened.get().isFinishing());
        // The saved agent is read back from the server by agentId, to check the new name and
        // password were sent.
        JsonObject agent = server.items("agents").stream().filter(a -> "1005".equals(a.get("agentId").getAsString())).findFirst().get();
        assertEquals("Sun Lili sun55555", agent.get("agentName").getAsString() + " " + agent.get("password").getAsString());
    }

    /**
     * Joins a layout's item values with commas and no leading comma. The items must be loaded
     * first, or the loop throws.
     */
    private static String values(AutoDataLayout layout) {
        StringBuilder text = new StringBuilder();
        for (AutoDataLayout.DataItem item : layout.items) text.append(text.length() == 0 ? "" : ",").append(item.getValue());
        return text.toString();
    }
}
