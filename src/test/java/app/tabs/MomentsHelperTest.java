/*
 * Checks the moments helper screen against the server. Its first tab loads topics and picture
 * cards, and selecting another topic swaps the cards. Its second tab lists texts, and each text's
 * copy button puts that text on the system clipboard. Each child page is reached through the tabs
 * fragment's child fragment manager, and each asynchronous load is awaited before anything is
 * asserted.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.brinoza.business.city.view.momentshelper.MomentsHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IdRes;
import app.moments.ui2.MomentTabFragment;
import app.share.Sharing;
import app.wechat.view.WeChatFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MomentsHelperTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    @Test
    public void picturesAndTextsByClassFromTheStandInAndATextCopied() throws Exception {
        Sharing.logIn(server, "1001");
        MomentsHelperActivity activity = Robolectric.buildActivity(MomentsHelperActivity.class).setup().get();
        TabsFragment tabs = (TabsFragment) activity.mFragment;
        // The first child fragment is the picture page; the cast fails if the order changes.
        MomentTabFragment pictures = (MomentTabFragment) tabs.getChildFragmentManager().getFragments().get(0);
        app.account.SignedIn.until(() -> pictures.topicAdapter.getData().size() == 2);
        // Cards are asserted without waiting, so they must already be loaded once the topics are.
        assertEquals(2, pictures.cardAdapter.getData().size());
        // The presenter is driven directly rather than through a tap. The next line reads the
        // cards at once, so this switch must fill them without further waiting.
        pictures.presenter.selectTab(1);
        assertEquals(server.base + "files/helper-h3.png", pictures.cardAdapter.getData().get(0).getImgPath());

        tabs.tabLayout.getTabAt(1).select();
        // The second page is added only after its tab is selected, so the test waits for the
        // fragment count to reach two.
        app.account.SignedIn.until(() -> tabs.getChildFragmentManager().getFragments().size() == 2);
        WeChatFragment texts = (WeChatFragment) tabs.getChildFragmentManager().getFragments().get(1);
        app.account.SignedIn.until(() -> texts.chatAdapter.getData().size() == 2);
        // The copy button of the second row is tapped; the expected clipboard text is that row's
        // text.
        texts.recyclerView.getChildAt(1).findViewById(IdRes.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("周末看房正当时，湖畔花园开放日等你来。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
