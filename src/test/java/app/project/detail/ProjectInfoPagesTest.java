/*
 * Checks the pages reached from project details: the dynamics tabs, the sale info tabs, the guide
 * rule list and the red hint page. Every test but one starts from a reset StandInServer with
 * account 1001 logged in; the guide rule test carries its rules in the intent, and the hint test
 * needs no data at all. logIn() is also used by other test classes: it stores a seeded account as
 * a login would and sets the current city company from it, so pages that read the account or the
 * city find it.
 */
package app.project.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.guiderule.GuideRuleActivity;
import com.brinoza.business.city.view.projectdetailsmore.ProjectDetailsMoreActivity;
import com.brinoza.business.city.view.projectdetailsredhint.ProjectDetailsRedHintActivity;
import com.brinoza.business.city.view.projectmessage.ProjectMessageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.IdRes;
import app.account.SignedIn;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.area.list.AreaListFragment;
import app.data.model.IdNamePair;
import app.data.model.ReportDates;
import app.prefs.CityPrefs;
import app.project.detail3.ProjectTabsFragment;
import app.report.start.StartReportFragment;
import standin.StandInServer;

/** The detail page's info pages: dynamics by tab, sale info tabs, guide rules, the red hint. */
@RunWith(RobolectricTestRunner.class)
public class ProjectInfoPagesTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        logIn(server, "1001");
    }

    /** Keeps the stand-in's account as a login does, with the city company chosen after it. */
    public static Account logIn(StandInServer server, String id) {
        // findFirst().get() throws when no seeded account has this id, so a wrong id fails the
        // test at once.
        JsonObject item = server.items("accounts").stream().filter(a -> id.equals(a.get("id").getAsString())).findFirst().get();
        Account account = new Gson().fromJson(item, Account.class);
        account.setTimestamp(System.currentTimeMillis());
        // The shared helper is closed and cleared, so the getInstance call that follows does not
        // reuse the instance just closed.
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
        // The city company takes the account's city id and name, so it always follows whichever
        // account last logged in.
        IdNamePair city = new IdNamePair();
        city.setId(account.getCityId());
        city.setName(account.getCity());
        CityPrefs.setCurrentCompany(city);
        return account;
    }

    @Test
    public void projectMessageShowsOneTabPerDynamicsTypeAndItsDynamicsNewestFirst() throws Exception {
        Intent intent = new Intent().putExtra("projectId", "p1");
        ProjectMessageActivity activity = Robolectric.buildActivity(ProjectMessageActivity.class, intent).setup().get();
        ProjectTabsFragment fragment = (ProjectTabsFragment) activity.mFragment;
        // Two tabs, one per dynamics type; each tab's custom view is the TextView holding its
        // name.
        SignedIn.until(() -> fragment.adapter.getCount() == 2);
        assertEquals("优惠活动", ((TextView) fragment.tabLayout.getTabAt(1).getCustomView()).getText().toString());

        // On the pager, the lookup returns the first recycler_view among its pages; its two rows
        // are waited for, and the newest dynamic comes first.
        RecyclerView page = fragment.viewPager.findViewById(IdRes.recycler_view);
        SignedIn.until(() -> page.getChildCount() == 2);
        assertEquals("5号楼外立面施工中。", ((TextView) page.getChildAt(0).findViewById(IdRes.dynamic_content)).getText().toString());
    }

    @Test
    public void detailsMoreShowsSaleInfoTabsWithOnlyTheFirstGroupOpen() throws Exception {
        Intent intent = new Intent().putExtra("projectId", "p1").putExtra("projectName", "湖畔花园");
        ProjectDetailsMoreActivity activity = Robolectric.buildActivity(ProjectDetailsMoreActivity.class, intent).setup().get();
        StartReportFragment fragment = (StartReportFragment) activity.mFragment;
        SignedIn.until(() -> fragment.adapter.getCount() == 3);

        // Switching without smooth scroll and then idling the main looper lets page 1's list lay
        // out before it is read.
        fragment.pager.setCurrentItem(1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = fragment.pager.getChildAt(1).findViewById(IdRes.recycler_view);
        // group 价格 open with its two rows, group 售楼处 closed
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 3 is the closed 售楼处 header; opening it adds its two rows, so the count goes
        // from 4 to 6.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void detailsMoreOfAProjectWithoutSaleInfoShowsTheErrorAsAToast() throws Exception {
        Intent intent = new Intent().putExtra("projectId", "p2").putExtra("projectName", "滨江一号");
        ProjectDetailsMoreActivity activity = Robolectric.buildActivity(ProjectDetailsMoreActivity.class, intent).setup().get();
        // p2 has no sale info, so the server's error text shows up as a toast and no activity is
        // started.
        SignedIn.until(() -> "楼盘不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guideRulesListEachRuleAndHideItsEmptyParts() {
        // The second rule has an empty report and an empty reportVisitDate but a filled
        // visitGuardDate, so it hides one part and keeps the other.
        ArrayList<ReportDates> rules = new Gson().fromJson("[{\"mainTitle\":\"浦东区域\",\"report\":\"提前1天报备\",\"reportGuardDate\":\"30天\",\"visitGuardDate\":\"\",\"reportVisitDate\":\"3天\"},"
                + "{\"mainTitle\":\"闵行区域\",\"report\":\"\",\"reportGuardDate\":\"15天\",\"visitGuardDate\":\"60天\",\"reportVisitDate\":\"\"}]",
                new TypeToken<ArrayList<ReportDates>>() { }.getType());
        Intent intent = new Intent().putParcelableArrayListExtra("list", rules);
        GuideRuleActivity activity = Robolectric.buildActivity(GuideRuleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(IdRes.recycler_view);
        assertEquals(2, ((AreaListFragment) activity.mFragment).adapter.getItemCount());
        View second = list.getChildAt(1);
        assertEquals("闵行区域", ((TextView) second.findViewById(IdRes.title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(IdRes.report_group).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(IdRes.visit_guard_group).getVisibility());
    }

    @Test
    public void redHintConfirmAnswersOk() {
        ProjectDetailsRedHintActivity activity = Robolectric.buildActivity(ProjectDetailsRedHintActivity.class).setup().get();
        activity.findViewById(IdRes.btn_confirm).performClick();
        // The confirm button sets RESULT_OK and finishes the hint page; the details page waits for
        // that answer before it starts its countdown.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
