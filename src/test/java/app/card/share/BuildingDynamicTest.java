/*
 * Checks the city dynamics card list, signed in as account 1001. The list must hold exactly as
 * many cards as the server has moments of kind building, and each card's status label follows its
 * status value. Sharing the first card posts a share trace with its module and store. Choosing the
 * WeChat friend item then posts a share log and starts WeChat with a session-scene request.
 * standin.WeChatApp is installed before each test so that start can be seen.
 */
package app.card.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinoza.business.city.view.buildingdynamic.BuildingDynamicActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BuildingDynamicTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        standin.WeChatApp.install();
    }

    @Test
    public void listsTheCityDynamicsAndSharesOneToWeChatWithItsReports() throws Exception {
        Sharing.logIn(server, "1001");
        BuildingDynamicActivity activity = Robolectric.buildActivity(BuildingDynamicActivity.class).setup().get();
        CardListFragment cards = (CardListFragment) activity.mFragment;
        // The expected card count is taken from the server's own moments rather than written in,
        // so only building posts are counted and other kinds in the seed don't matter.
        long news = server.items("moments").stream().filter(post -> post.get("kind").getAsString().equals("building")).count();
        app.account.SignedIn.until(() -> cards.adapter.getData().size() == news);
        assertEquals("滨江一号", cards.adapter.getData().get(0).getProject().getName());
        // The label is read from the bound row view, not from the data, so this checks how the
        // adapter turns a status into text.
        assertEquals("已通过", ((TextView) cards.recyclerView.getChildAt(0).findViewById(IdRes.status)).getText().toString());

        cards.recyclerView.getChildAt(0).findViewById(IdRes.share).performClick();
        // The share tap alone records a trace, before any destination is chosen, carrying the
        // card's modularId and storeId.
        app.account.SignedIn.until(() -> server.items("shareTracings").size() == 1);
        JsonObject trace = server.items("shareTracings").get(0);
        assertEquals("m2", trace.get("modularId").getAsString());
        assertEquals("s1", trace.get("storeId").getAsString());

        // shareDialog is the dialog the share tap opened on the fragment; its friend item sends to
        // a single chat.
        cards.shareDialog.findViewById(IdRes.tv_wx_menu_item_friend).performClick();
        app.account.SignedIn.until(() -> server.items("shareLogs").size() == 1);
        JsonObject log = server.items("shareLogs").get(0);
        assertEquals("微信好友", log.get("shareType").getAsString());
        assertEquals("m2", log.get("commonId").getAsString());
        // The started activity is taken from the application's shadow, as the SDK starts WeChat
        // from the application context.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The scene is read back by rebuilding the SDK request from the started intent's extras.
        assertEquals(com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession,
                new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(toWeChat.getExtras()).scene);
    }

    @Test
    public void aPendingCardShowsThePendingLabel() throws Exception {
        Sharing.logIn(server, "1001");
        BuildingDynamicActivity activity = Robolectric.buildActivity(BuildingDynamicActivity.class).setup().get();
        CardListFragment cards = (CardListFragment) activity.mFragment;
        app.account.SignedIn.until(() -> cards.adapter.getData().size() > 1);
        // Status "0" is the pending case: the second card's data holds it and its row shows the
        // pending label.
        assertEquals("0", cards.adapter.getData().get(1).getStatus());
        assertEquals("审核中", ((TextView) cards.recyclerView.getChildAt(1).findViewById(IdRes.status)).getText().toString());
    }
}
