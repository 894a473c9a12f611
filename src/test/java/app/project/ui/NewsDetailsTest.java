/*
 * Opens the article-detail screen by id for the seeded account 1001 and checks three things: the
 * loaded article HTML, the share path through the dialog, and the jump to the article's project. A
 * second test shows that an unknown id ends in a toast. The open helper waits until the presenter
 * holds the article detail, so the checks that follow run on loaded data. The share test waits for
 * both the share log and the share tracing before asserting either, since each is sent to the
 * server separately.
 */
package app.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinoza.business.city.view.newsdetails.NewsDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SeededLogin;
import app.lib.feature.wechat.FileStorage;
import standin.StandInServer;

import static app.account.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
        // FileStorage is initialised with the application before any activity is built in a test.
        FileStorage.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The casts assume mFragment is a ProjectFragment and its presenter a ProjectPresenterImpl; a
     * different type fails here with a ClassCastException.
     */
    private NewsDetailsActivity open(String id) throws InterruptedException {
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        ProjectFragment news = (ProjectFragment) activity.mFragment;
        until(() -> ((ProjectPresenterImpl) news.presenter).detail != null);
        return activity;
    }

    @Test
    public void readsTheArticleAndSharesItToAFriend() throws Exception {
        NewsDetailsActivity activity = open("a1");
        ProjectFragment news = (ProjectFragment) activity.mFragment;
        // Reads the data last passed to loadDataWithBaseURL through Robolectric's WebView shadow,
        // so this checks the HTML handed to the view rather than anything rendered.
        assertTrue(shadowOf((WebView) activity.findViewById(IdRes.Sb)).getLastLoadDataWithBaseURL().data.contains("本周末欢迎带客户参观样板间"));
        assertTrue(activity.findViewById(IdRes.o3).isShown());

        activity.findViewById(IdRes.Q1).performClick();
        // shareDialog is only read after the Q1 click, which is what makes it non-null here.
        news.shareDialog.findViewById(IdRes.tv_wx_menu_item_friend).performClick();
        // A single condition covers both server lists, so neither record is inspected until both
        // have arrived.
        until(() -> server.items("shareLogs").size() == 1 && server.items("shareTracings").size() == 1);
        JsonObject log = server.items("shareLogs").get(0);
        assertEquals("微信好友", log.get("shareType").getAsString());
        assertEquals("p1", log.get("projectId").getAsString());
        assertEquals("湖畔花园", server.items("shareTracings").get(0).get("projectName").getAsString());

        // the article's project
        activity.findViewById(IdRes.C9).performClick();
        // The started intent carries the same project id, p1, that the share log recorded.
        assertEquals("p1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("projectId"));
    }

    @Test
    public void anUnknownArticleSaysSo() throws Exception {
        // Skips the open helper because detail is never filled for an id the server does not know;
        // the test ends once the toast text appears.
        Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("id", "nope")).setup();
        until(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
