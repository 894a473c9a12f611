package app.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinoza.business.city.view.projectposter.ProjectPosterActivity;
import com.brinoza.business.city.view.projectshortvideo.ProjectShortVideoActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.IdRes;
import app.data.model.ShareArticle;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PosterAndVideoTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    private static ShareArticle article() {
        return new Gson().fromJson("{id: a5, title: '湖畔花园航拍', content: '360度看湖畔花园', img: '', video: '', shareIcon: ''}", ShareArticle.class);
    }

    @Test
    public void posterPageShowsTheUsersPosterFromTheShareServerAndOffersWeChat() {
        Sharing.logIn(server, "1001");
        Intent intent = new Intent().putExtra("shareType", 1).putExtra("projectShareUtils", article());
        ProjectPosterActivity activity = Robolectric.buildActivity(ProjectPosterActivity.class, intent).setup().get();
        WebView web = activity.findViewById(IdRes.webView);
        assertEquals(server.base + "expandingCustomersDetail?userId=1001&talkToolId=a5", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(IdRes.shareButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(IdRes.tv_wx_menu_item_friend).isShown());
    }

    @Test
    public void shortVideoSharedToAQqFriendGoesToTheQqApp() {
        Sharing.logIn(server, "1001");
        Intent intent = new Intent().putExtra("shareType", 2).putExtra("projectShareUtils", article());
        ProjectShortVideoActivity activity = Robolectric.buildActivity(ProjectShortVideoActivity.class, intent).setup().get();
        assertEquals("分享到QQ", ((android.widget.TextView) activity.findViewById(IdRes.tv_share_name)).getText().toString());
        activity.findViewById(IdRes.tv_complete_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_qq_menu_item_friend).performClick();
        Intent toQq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).contains("湖畔花园航拍"));
    }
}
