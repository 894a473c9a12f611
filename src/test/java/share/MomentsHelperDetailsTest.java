/*
 * Shares an item from the moments helper details screen as user 1001, with the WeChat package
 * registered on the device in setUp. A tap on the share image before the QR code has loaded only
 * shows a toast. After imageLoaded turns true, the tap opens the share dialog, whose moments entry
 * starts an activity in the com.tencent.mm package with the timeline scene.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.brinoza.business.city.view.momentshelperdetails.MomentsHelperDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.data.model.ClassSchedule;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsHelperDetailsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        standin.WeChatApp.install();
    }

    @Test
    public void sharesTheItemWithTheUsersQrCodeOnceTheCodeHasLoaded() throws Exception {
        Sharing.logIn(server, "1001");
        // Gson's fromJson parses leniently, so the unquoted names and the unquoted value h1 are
        // accepted.
        Intent intent = new Intent().putExtra("data", new Gson().fromJson("{id: h1, imgPath: '', width: 300, height: 450}", ClassSchedule.ClassScheduleItem.class));
        MomentsHelperDetailsActivity activity = Robolectric.buildActivity(MomentsHelperDetailsActivity.class, intent).setup().get();
        ShareFragment share = (ShareFragment) activity.mFragment;
        assertEquals("Shanghai · Zhang Wei 为您推荐", share.titleText.getText().toString());

        activity.findViewById(IdRes.fragmentShareImageView).performClick();
        assertEquals("二维码还没有加载好，请稍后再试", ShadowToast.getTextOfLatestToast());

        app.account.SignedIn.until(() -> share.imageLoaded);
        activity.findViewById(IdRes.fragmentShareImageView).performClick();
        assertTrue(share.shareDialog.isShowing());
        assertEquals("保存图片", ((TextView) share.shareDialog.findViewById(IdRes.tv_wx_menu_item_favorite)).getText().toString());
        share.shareDialog.findViewById(IdRes.tv_wx_menu_item_moments).performClick();
        // The start is polled with peek, which leaves the intent queued for getNextStartedActivity
        // on the next line.
        app.account.SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The Req is rebuilt from the intent's extras to read the scene the app sent.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(toWeChat.getExtras()).scene);
    }
}
