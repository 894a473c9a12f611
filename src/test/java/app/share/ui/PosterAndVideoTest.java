/*
 * Exercises the project poster and short video share screens and checks which app each share hands
 * off to. Each screen is opened with a share type and a ShareArticle. setUp() resets the
 * StandInServer and installs the share target apps before every test, and each test then logs in
 * 1001 through Sharing.logIn. article() stores a real PNG icon on the server, so the share code
 * has an image to load. Where a target dialog appears, picking a target starts an intent, which
 * the test reads off the application's started-activity queue.
 */
package app.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.brinoza.business.city.view.projectposter.ProjectPosterActivity;
import com.brinoza.business.city.view.projectshortvideo.ProjectShortVideoActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.IdRes;
import app.data.model.ShareArticle;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PosterAndVideoTest {

    /**
     * Shared by setUp(), article() and the tests. Its base is the root the poster page URL is
     * built on.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        standin.WeChatApp.install();
        standin.ShareApps.install();
    }

    private ShareArticle article() {
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        // Encodes a 60×40 bitmap as PNG; PNG is lossless, so the quality of 100 is ignored.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        // Gson's lenient parsing accepts the unquoted keys and single-quoted values. shareIcon is
        // whatever putFile returns for the stored icon, while img and video stay empty.
        return new Gson().fromJson("{id: a5, title: '湖畔花园航拍', content: '360度看湖畔花园', img: '', video: '', shareIcon: '"
                + server.putFile("icon-a5.png", icon.toByteArray()) + "'}", ShareArticle.class);
    }

    @Test
    public void posterPageShowsTheUsersPosterFromTheShareServerAndSharesItToAWeChatChat() throws Exception {
        Sharing.logIn(server, "1001");
        // Across these tests, shareType 1 leads to WeChat, 2 to QQ and 3 to Weibo.
        Intent intent = new Intent().putExtra("shareType", 1).putExtra("projectShareUtils", article());
        ProjectPosterActivity activity = Robolectric.buildActivity(ProjectPosterActivity.class, intent).setup().get();
        WebView web = activity.findViewById(IdRes.webView);
        // The web view loads the poster page for this user id and article id, relative to the
        // server base.
        assertEquals(server.base + "expandingCustomersDetail?userId=1001&talkToolId=a5", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(IdRes.shareButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_wx_menu_item_friend).performClick();
        // Polls because the WeChat intent may start after the click returns. peek leaves the
        // intent on the queue for the next line to take.
        app.account.SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilding a request from the intent's extras reads back its scene, which must be a
        // single chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, new SendMessageToWX.Req(toWeChat.getExtras()).scene);
    }

    @Test
    public void posterSharedToAQqFriendHandsTheQqAppTheSavedPictureThroughTheFileProvider() throws Exception {
        Sharing.logIn(server, "1001");
        Intent intent = new Intent().putExtra("shareType", 2).putExtra("projectShareUtils", article());
        ProjectPosterActivity activity = Robolectric.buildActivity(ProjectPosterActivity.class, intent).setup().get();
        activity.findViewById(IdRes.shareButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_qq_menu_item_friend).performClick();
        app.account.SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toQq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The QQ intent is addressed by package rather than by component.
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        Uri picture = toQq.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        assertEquals(activity.getPackageName() + ".wechatFileProvider", picture.getAuthority());
        // The saved poster must be the only file under share/project in the app's external files,
        // and the content URI path must point at it.
        File[] saved = new File(activity.getExternalFilesDir("share"), "project").listFiles();
        assertEquals(1, saved.length);
        assertEquals("/share/project/" + saved[0].getName(), picture.getPath());
        // The read grant flag lets the receiving app open the content URI.
        assertTrue((toQq.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shortVideoSharedToAQqFriendGoesToTheQqApp() {
        Sharing.logIn(server, "1001");
        Intent intent = new Intent().putExtra("shareType", 2).putExtra("projectShareUtils", article());
        ProjectShortVideoActivity activity = Robolectric.buildActivity(ProjectShortVideoActivity.class, intent).setup().get();
        assertEquals("分享到QQ", ((android.widget.TextView) activity.findViewById(IdRes.tv_share_name)).getText().toString());
        activity.findViewById(IdRes.tv_complete_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_qq_menu_item_friend).performClick();
        // The intent is read at once, without polling, so it must already be started when the
        // dialog item's click returns.
        Intent toQq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        // The shared text carries the article title.
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).contains("湖畔花园航拍"));
    }

    @Test
    public void shortVideoSharedToWeiboLeavesToTheWeiboApp() throws Exception {
        Sharing.logIn(server, "1001");
        Intent intent = new Intent().putExtra("shareType", 3).putExtra("projectShareUtils", article());
        ProjectShortVideoActivity activity = Robolectric.buildActivity(ProjectShortVideoActivity.class, intent).setup().get();
        // No target dialog is involved here: pressing the complete button alone leads to the Weibo
        // intent.
        activity.findViewById(IdRes.tv_complete_share).performClick();
        app.account.SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeibo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertTrue(toWeibo.getStringExtra(Intent.EXTRA_TEXT).contains("湖畔花园航拍"));
    }
}
