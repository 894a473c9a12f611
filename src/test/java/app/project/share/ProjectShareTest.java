/*
 * Checks that the item-sharing screen records a share tracing as soon as it opens, and that
 * tapping its first share target writes a share log and starts an activity in the WeChat package.
 * setUp resets the server and calls WeChatApp.install() before each test. The reset is needed
 * because the waits on shareTracings and shareLogs expect exactly one entry. The item is built in
 * the test and passed in the launching intent, so its code a1 is the id both server records must
 * carry.
 */
package app.project.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brinoza.business.city.view.projectshare.ProjectShareActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.order.api2.OrderInfo;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectShareTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Clears entries left by earlier tests; without it the size()==1 waits could match an old
        // record or never match.
        server.reset();
        standin.WeChatApp.install();
    }

    @Test
    public void sellingPointSharedToAWeChatChatIsTracedAndLogged() throws Exception {
        Sharing.logIn(server, "1001");
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        // Compresses a 60x40 bitmap to PNG bytes so putFile has a real image to store; the value
        // it returns is what the item gets through setSize.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        OrderInfo item = new OrderInfo();
        item.setPrice("sellingPoints");
        item.setName("p1");
        item.setCode("a1");
        item.setBrand("地铁口100米");
        item.setModel("湖畔花园距地铁2号线仅100米，通勤无忧。");
        item.setSize(server.putFile("icon-a1.png", icon.toByteArray()));
        item.setTags(new ArrayList<>());
        // setup() runs the activity through create, start and resume, so the fragment's views and
        // adapter exist when the next lines read them.
        ProjectShareActivity activity = Robolectric.buildActivity(ProjectShareActivity.class,
                new Intent().putExtra("utilsData", item)).setup().get();
        ProjectDetailFragment share = (ProjectDetailFragment) activity.mFragment;
        assertEquals("分享卖点", share.titleView.getText().toString());
        assertEquals(5, share.itemAdapter.getData().size());
        // the share page holds the item's views only (no wallet bar or money strip)
        assertNull(activity.findViewById(app.IdRes.tv_money));
        // The tracing appears without any tap, and its modularId is the value given to setCode.
        app.account.SignedIn.until(() -> server.items("shareTracings").size() == 1);
        assertEquals("a1", server.items("shareTracings").get(0).get("modularId").getAsString());

        // Child 0 is the first share target; the click yields a log whose commonId is also the
        // item's code.
        share.recyclerView.getChildAt(0).performClick();
        app.account.SignedIn.until(() -> server.items("shareLogs").size() == 1);
        JsonObject log = server.items("shareLogs").get(0);
        assertEquals("微信好友", log.get("shareType").getAsString());
        assertEquals("a1", log.get("commonId").getAsString());
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
