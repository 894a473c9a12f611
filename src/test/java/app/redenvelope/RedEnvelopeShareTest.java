/*
 * Shares the cover of envelope rb1 of project p1 and then saves it, with account 1001 signed in on
 * a reset StandInServer. WeChatApp.install() runs before the screen is built, so a WeChat target
 * exists when the link button is pressed. Opening the screen records a share tracing on the
 * server. Pressing the link button logs a share and starts the WeChat entry activity, and pressing
 * save ends in a saved-to-album toast. Native graphics mode is needed because the saved cover is
 * really decoded, and every step polls because the presenter's requests finish asynchronously.
 */
package app.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static app.account.SignedIn.until;

import android.content.Intent;

import com.brinoza.business.city.view.redenvelopeshare.RedEnvelopeShareActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.IdRes;
import app.account.SeededLogin;
import app.redenvelope2.RedEnvelopeSharePresenter;
import standin.StandInServer;
import standin.WeChatApp;

/** Sharing the cover of zhangwei's red envelope rb1 to WeChat moments, and saving it (the album decodes it natively). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeShareTest {

    private ActivityController<RedEnvelopeShareActivity> screen;

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    @Test
    public void sharesTheCoverToMomentsAndSavesIt() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
        WeChatApp.install();
        // rb1 and p1 are seed records; webshopId is passed empty, and the project name is the
        // title the screen is given.
        screen = Robolectric.buildActivity(RedEnvelopeShareActivity.class, new Intent().putExtra("redEnvelopeId", "rb1")
                .putExtra("projectId", "p1").putExtra("webshopId", "").putExtra("projectName", "湖畔花园")).setup();
        RedEnvelopeSharePresenter presenter = (RedEnvelopeSharePresenter) ((app.redenvelope2.RedEnvelopeFragment) screen.get().mFragment).presenter;
        // Both the share URL and a new tracing come from the screen's first load. The last tracing
        // is the one this screen made, so its targetId must be the project.
        until(() -> presenter.shareUrl != null && !server.items("shareTracings").isEmpty());
        JsonObject tracing = server.items("shareTracings").get(server.items("shareTracings").size() - 1);
        assertEquals("p1", tracing.get("targetId").getAsString());

        screen.get().findViewById(IdRes.shareLinkButton).performClick();
        List<JsonObject> logs = server.items("shareLogs");
        // Waits until a share log names rb1. The newest log must then carry the moments share
        // type.
        until(() -> logs.stream().anyMatch(log -> "rb1".equals(log.get("redbagId").getAsString())));
        assertEquals("朋友圈", logs.get(logs.size() - 1).get("shareType").getAsString());
        Intent[] toWeChat = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the array lets the polling
        // lambda hand back the one it took.
        until(() -> (toWeChat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", toWeChat[0].getComponent().getClassName());

        screen.get().findViewById(IdRes.saveButton).performClick();
        // Saving has succeeded only once the latest toast shows the saved-to-album text.
        until(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
