/*
 * Checks four broker screens against a StandInServer that is reset before each test and logged in
 * as user 1003. The screens are the brokerage dynamics list, the clock-in store list with its
 * search, the broker search, and the ranking page the WebView loads. Each test waits with
 * SignedIn.until for the asynchronous load before reading rows.
 */
package app.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoza.business.city.view.brokeragedynamic.BrokerageDynamicActivity;
import com.brinoza.business.city.view.brokerlistsearch.BrokerListSearchActivity;
import com.brinoza.business.city.view.brokerranking.BrokerRankingActivity;
import com.brinoza.business.city.view.clockinlist.ClockInListActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.IdRes;
import app.lorvilor.LorviLorFragment;
import app.share.Sharing;
import g.i.a.b.q.customer.CustomerFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerScreensTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    @Test
    public void brokerageDynamicListsTheActivityOfTheManagersCompanyOnly() throws Exception {
        Sharing.logIn(server, "1003");
        BrokerageDynamicActivity activity = Robolectric.buildActivity(BrokerageDynamicActivity.class).setup().get();
        LorviLorFragment dynamics = (LorviLorFragment) activity.mFragment;
        // The list must hold exactly two dynamics for the logged-in manager.
        app.account.SignedIn.until(() -> dynamics.adapter.getData().size() == 2);
        assertEquals("刘洋", dynamics.adapter.getData().get(0).getCustomerName());
        TextView status = dynamics.recyclerView.getChildAt(0).findViewById(IdRes.tv_broker_dynamic_item_status);
        // The status text joins the status label and the display time with a full-width space.
        assertEquals("已成交　2026-12-10 14:00", status.getText().toString());
        // The second row may not be laid out yet. Scrolling to it and waiting for its view holder
        // makes sure it is bound before its text is read.
        dynamics.recyclerView.scrollToPosition(1);
        app.account.SignedIn.until(() -> dynamics.recyclerView.findViewHolderForAdapterPosition(1) != null);
        status = dynamics.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.tv_broker_dynamic_item_status);
        assertEquals("已到访　2026-12-11 09:20", status.getText().toString());
    }

    @Test
    public void clockInListShowsTheAttachesStoresWithTheirRewardAndFindsByName() throws Exception {
        Sharing.logIn(server, "1003");
        ClockInListActivity activity = Robolectric.buildActivity(ClockInListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(IdRes.recyclerView);
        app.account.SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        // The first store's row shows its reward text.
        assertEquals("打卡奖励10元红包", ((TextView) list.getChildAt(0).findViewById(IdRes.contentText)).getText().toString());

        EditText search = activity.findViewById(IdRes.searchInput);
        search.setText("Lujia");
        // The search runs on the search editor action. The wait covers both the new count and the
        // single bound row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.account.SignedIn.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Lujiazui Store", ((TextView) list.getChildAt(0).findViewById(IdRes.nameText)).getText().toString());
        // The matching store's content text is empty.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(IdRes.contentText)).getText().toString());
    }

    @Test
    public void brokerSearchListsTheCompanysBrokersAndNarrowsAsTheNameIsTyped() throws Exception {
        Sharing.logIn(server, "1003");
        BrokerListSearchActivity activity = Robolectric.buildActivity(BrokerListSearchActivity.class,
                new android.content.Intent().putExtra("nationalLogo", "0")).setup().get();
        CustomerFragment search = (CustomerFragment) activity.mFragment;
        app.account.SignedIn.until(() -> search.adapter.getData().size() == 3);
        // Here typing alone narrows the list, with no editor action, and the count label follows
        // it.
        search.searchEdit.setText("Sun");
        app.account.SignedIn.until(() -> search.adapter.getData().size() == 1);
        assertEquals("Sun Li", search.adapter.getData().get(0).getAgentName());
        assertEquals("共1位经纪人", search.countView.getText().toString());
    }

    @Test
    public void rankingPageComesFromTheServerForTheUserAndRole() throws Exception {
        Sharing.logIn(server, "1003");
        // Adds two dynamics for agent 1005 on different days before the page opens, so the ranking
        // the server builds includes them.
        for (String day : new String[]{"2026-12-01", "2026-12-02"}) {
            server.items("brokerDynamics").add(com.google.gson.JsonParser.parseString(
                    "{\"agentId\": \"1005\", \"status\": \"60\", \"displayTime\": \"" + day + " 10:00\"}").getAsJsonObject());
        }
        BrokerRankingActivity activity = Robolectric.buildActivity(BrokerRankingActivity.class).setup().get();
        WebView web = activity.findViewById(IdRes.web);
        // The WebView loads a URL built from the server base, carrying the user id and a type
        // parameter.
        assertEquals(server.base + "BrokerRanking?userId=1003&type=9", shadowOf(web).getLastLoadedUrl());
        // what the WebView loads: Sun Li's two deals rank him over Zhang Wei's one
        String page = new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        // The page is passed as the failure message, so a mismatch shows what the server returned.
        assertTrue(page, page.contains("<tr><td>1</td><td>Sun Li</td><td>陆家嘴店</td><td>2</td><td>2</td><td>2</td><td>2</td></tr>"
                + "<tr><td>2</td><td>Zhang Wei</td><td>浦东旗舰店</td><td>1</td><td>1</td><td>2</td><td>2</td></tr>"));
    }
}
