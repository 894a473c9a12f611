/*
 * Runs the project side's review, request, project and visitor screens through a Ui helper against
 * the StandInServer. setUp() builds a fresh Ui and logs in account 1004 by writing the server's
 * account record straight into the account store, the login flag and the current city; one test
 * switches to 1001. rows() finds a tab's list fragment by its position argument and waits for an
 * exact row count. reportsOf() counts the server's reports, so expected figures follow the seed
 * data rather than fixed numbers. tearDown() closes the Ui after each test.
 */
package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinoza.business.city.view.customerrecord.CustomerRecordActivity;
import com.brinoza.business.city.view.ioriginate.IOriginateActivity;
import com.brinoza.business.city.view.ioriginaterefuserecord.IOriginateRefuseRecordActivity;
import com.brinoza.business.city.view.ireview.IReviewActivity;
import com.brinoza.business.city.view.ireviewrefuserecord.IReviewRefuseRecordActivity;
import com.brinoza.business.city.view.projectownerdetails.ProjectOwnerDetailsActivity;
import com.brinoza.business.city.view.projectownerlist.ProjectOwnerListActivity;
import com.brinoza.business.city.view.refuse.RefuseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.IdRes;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.IdNamePair;
import app.data.model.ProjectDetail;
import app.data.model.VisitRecord;
import app.login.ui.Ui;
import app.prefs.CityPrefs;
import app.shop.progress.ProgressListFragment;

/** The project side's review screens, logged in as zhaolei (1004, type 2), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * Holds the server and opens screens; a new one is made for each test and closed in
     * tearDown().
     */
    private Ui ui;

    @Before
    public void setUp() {
        ui = new Ui();
        logIn("1004");
    }

    /** Keeps the stand-in's account as a login does, with the city it works in. */
    private void logIn(String id) {
        // Acts on every account with a matching id. An id with no match changes nothing, so the
        // previous login stays in place.
        for (JsonObject item : ui.server.items("accounts")) {
            if (id.equals(item.get("id").getAsString())) {
                Account account = new Gson().fromJson(item, Account.class);
                // Stamps the account with the current time before it is saved.
                account.setTimestamp(System.currentTimeMillis());
                AccountDbHelper.getInstance().saveAccount(account);
                LoginPrefs.getInstance().markLoggedIn();
                // The city is built from the account's own city id and name, so screens scoped to
                // the current company use the city the account works in.
                IdNamePair city = new IdNamePair();
                city.setId(account.getCityId());
                city.setName(account.getCity());
                CityPrefs.setCurrentCompany(city);
            }
        }
    }

    /** How many of the stand-in's reports are on the project (of the status, when given). */
    private long reportsOf(String projectId, String status) {
        // A null status counts every report of the project. For example, with 5 reports for p1, 2
        // of them in status report, reportsOf("p1", null) is 5 and reportsOf("p1", "report") is 2.
        return ui.server.items("reports").stream().filter(report -> projectId.equals(report.get("projectId").getAsString())
                && (status == null || status.equals(report.get("status").getAsString()))).count();
    }

    @After
    public void tearDown() {
        ui.close();
    }

    /** The customer names the page-th tab's list shows once loaded. */
    private List<String> rows(FragmentActivity activity, int page, int count) {
        // The activity's first fragment hosts the tabs; the lists are its child fragments.
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the polling lambda hand the matched fragment out.
        ProgressListFragment[] list = new ProgressListFragment[1];
        assertTrue(ui.waitFor(() -> {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                // A list is accepted only if it sits at the right position and already holds
                // exactly count rows, so a list that is still loading keeps the wait going.
                if (child instanceof ProgressListFragment && child.getArguments().getInt("position") == page && ((ProgressListFragment) child).adapter.getData().size() == count) {
                    list[0] = (ProgressListFragment) child;
                }
            }
            return list[0] != null;
        }));
        return list[0].adapter.getData().stream().map(VisitRecord::getCustomerName).collect(Collectors.toList());
    }

    @Test
    public void reviewListsPendingReportsAndCountsBothTabs() {
        IReviewActivity activity = ui.open(IReviewActivity.class);
        assertEquals(List.of("Zhou Lan", "Sun Li"), rows(activity, 0, 2));
        app.review.ui.ReviewRecordFragment review = (app.review.ui.ReviewRecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The count in a tab title comes from a load, so the second tab's title is awaited before
        // the first tab's title is read directly.
        assertTrue(ui.waitFor(() -> "到访审核(1)".equals(review.tabViews.get(1).getText().toString())));
        assertEquals("报备审核(2)", review.tabViews.get(0).getText().toString());
        // Selecting tab 1 brings up that tab's list, which rows() then waits for.
        review.tabLayout.getTabAt(1).select();
        assertEquals(List.of("Wu Qiang"), rows(activity, 1, 1));
    }

    @Test
    public void reviewRefuseRecordsListTheRejectedReports() {
        IReviewRefuseRecordActivity activity = ui.open(IReviewRefuseRecordActivity.class);
        assertEquals(List.of("Qian Hao"), rows(activity, 0, 1));
    }

    @Test
    public void originateListsMyRequestsWithCountsInTheTabs() {
        IOriginateActivity activity = ui.open(IOriginateActivity.class);
        assertEquals(List.of("He Mei"), rows(activity, 0, 1));
        app.originate.ui.OriginateFragment originate = (app.originate.ui.OriginateFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Only tab 3's title is awaited with a count in it; tab 1's title is expected with no
        // count at all.
        assertTrue(ui.waitFor(() -> "成交(1)".equals(originate.tabTitles.get(3).getText().toString())));
        assertEquals("退单", originate.tabTitles.get(1).getText().toString());
    }

    @Test
    public void originateRefuseRecordsOpenOnTheTabANotificationNames() {
        // I originate stays below, stopped, and reloads quietly when the records load
        org.robolectric.android.controller.ActivityController<IOriginateActivity> below = org.robolectric.Robolectric.buildActivity(IOriginateActivity.class).setup();
        below.pause().stop();
        IOriginateRefuseRecordActivity activity = ui.open(IOriginateRefuseRecordActivity.class,
                new Intent().putExtra("isNotification", false));
        app.notification.tabs.NotificationTabsFragment tabs = (app.notification.tabs.NotificationTabsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        tabs.tabLayout.getTabAt(1).select();
        assertEquals(List.of("Wu Qiang"), rows(activity, 1, 1));
        // Destroying the stopped screen after the records loaded must leave no toast behind.
        below.destroy();
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectNeedsItsReasonAndMovesTheReportToTheRefusedRecords() {
        RefuseActivity activity = ui.open(RefuseActivity.class, new Intent()
                .putExtra("indentity", "reject").putExtra("preparationId", "r1").putExtra("status", "1"));
        assertEquals("驳回原因", ((TextView) activity.findViewById(IdRes.tv_head_title)).getText().toString());
        activity.findViewById(IdRes.tv_apply_reason_submit).performClick();
        // Submitting with an empty reason shows a toast, and the screen stays open.
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(IdRes.edt_reason)).setText("客户重复报备");
        activity.findViewById(IdRes.tv_apply_reason_submit).performClick();
        // Once a reason is entered, the screen finishes after the request returns.
        assertTrue(ui.waitFor(activity::isFinishing));
        assertEquals("已驳回", ShadowToast.getTextOfLatestToast());
        // The first examine record on the server is the one this reject wrote, holding type 2 and
        // the entered reason.
        JsonObject item = ui.server.items("examines").get(0);
        assertEquals("2", item.get("type").getAsString());
        assertEquals("客户重复报备", item.get("reason").getAsString());

        // a chargeback also needs its date
        RefuseActivity chargeback = ui.open(RefuseActivity.class, new Intent()
                .putExtra("indentity", "chargeback").putExtra("preparationId", "r3").putExtra("status", "4"));
        ((TextView) chargeback.findViewById(IdRes.edt_reason)).setText("客户放弃购买");
        // Chargeback mode also checks for a date. With a reason but no date, it asks for the date.
        chargeback.findViewById(IdRes.tv_apply_reason_submit).performClick();
        assertEquals("请选择退单日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myProjectsListWithFiguresAndOpenTheirDetailsOrReturnOne() {
        ProjectOwnerListActivity activity = ui.open(ProjectOwnerListActivity.class);
        app.project.ui3.ProjectListFragment list = (app.project.ui3.ProjectListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> list.adapter.getData().size() == 2));
        ProjectDetail first = list.adapter.getData().get(0);
        assertEquals("湖畔花园", first.getProjectName());
        // The report amount must equal a live count of p1's reports on the server.
        assertEquals(String.valueOf(reportsOf("p1", null)), first.getReportAmount());
        // Calling the presenter directly stands in for tapping row 1. Outside select mode, that
        // opens the project's details with its id.
        list.getPresenter().onItemClick(1);
        Intent details = ui.started("com.brinoza.business.city.view.projectownerdetails.ProjectOwnerDetailsActivity");
        assertEquals("p3", details.getStringExtra("projectId"));

        ProjectOwnerListActivity select = ui.open(ProjectOwnerListActivity.class, new Intent().putExtra("isSelect", true));
        app.project.ui3.ProjectListFragment choices = (app.project.ui3.ProjectListFragment) select.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> choices.adapter.getData().size() == 2));
        // With isSelect set, the same tap instead finishes the list and returns the chosen project
        // id as the activity result.
        choices.getPresenter().onItemClick(0);
        assertTrue(select.isFinishing());
        assertEquals("p1", org.robolectric.Shadows.shadowOf(select).getResultIntent().getStringExtra("projectId"));
    }

    @Test
    public void aBrokersVisitorRecordsShowTheCountsAndSearchByName() {
        // Switches the stored login to account 1001 before the screen opens.
        logIn("1001");
        CustomerRecordActivity activity = ui.open(CustomerRecordActivity.class);
        app.project.list2.ProjectListFragment records = (app.project.list2.ProjectListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> records.adapter.getData().size() == 3));
        // The footer shows the total row count, here 3.
        assertEquals("3", records.footerText.getText().toString());
        assertEquals("Lin Xiao", records.adapter.getData().get(0).getVisitorName());
        TextView search = activity.findViewById(IdRes.et_search);
        search.setText("Gao");
        // The IME search action applies the typed text as a name filter, leaving one match.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ui.waitFor(() -> records.adapter.getData().size() == 1));
        assertEquals("Gao Feng", records.adapter.getData().get(0).getVisitorName());
    }

    @Test
    public void myProjectsFiguresLoadForMyOwnProjectOnly() {
        ProjectOwnerDetailsActivity activity = ui.open(ProjectOwnerDetailsActivity.class, new Intent().putExtra("projectId", "p1"));
        app.envelope.address.ProjectFragment details = (app.envelope.address.ProjectFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits for the header; the project name shows its district in brackets ahead of it.
        assertTrue(ui.waitFor(() -> "[浦东]湖畔花园".equals(details.nameView.getText().toString())));
        assertEquals("地址：浦东新区锦绣路100号", details.titleView.getText().toString());
        // p1's reports, those not refused in review (one is), its visits
        long reports = reportsOf("p1", null);
        // For example, with 5 reports for p1, 2 of them still in status report, the expected texts
        // are 5, 4 and 3.
        assertEquals(List.of("" + reports, "" + (reports - 1), "" + (reports - reportsOf("p1", "report"))),
                details.firstGroupLayout.valueViews.subList(0, 3).stream()
                .map(view -> view.getText().toString()).collect(Collectors.toList()));
        // 退单: p1's one chargeback was refused
        assertEquals("0", details.firstGroupLayout.valueViews.get(8).getText().toString());

        // p2 is not this account's project, so opening its details ends in the no-access toast.
        ui.open(ProjectOwnerDetailsActivity.class, new Intent().putExtra("projectId", "p2"));
        assertTrue(ui.waitFor(() -> "无权查看该项目".equals(ShadowToast.getTextOfLatestToast())));
    }
}
