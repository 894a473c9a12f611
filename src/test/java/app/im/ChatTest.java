/*
 * Tests the chat screens against the StandInServer, whose chatMessages collection holds what each
 * chat sends. logIn writes a server account, given a token, into a fresh account store, marks it
 * logged in and sets its city. open builds an activity of the given class from an intent and
 * records its controller, so that tearDown can destroy those left open. Helpers wait for a chat to
 * load and for a message row to be laid out before reading it. Tests cover messages between
 * accounts and to customers, a refused recipient, project cards, picked places, camera photos and
 * an unknown card kind.
 */
package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brinoza.business.city.im.CityMsgViewHolderLocation;
import com.brinoza.business.city.im.CityMsgViewHolderProject;
import com.brinoza.business.city.im.DefaultAttachment;
import com.brinoza.business.city.im.ProjectAttachment;
import com.brinoza.business.city.view.main.MainActivity;
import com.brinoza.business.city.view.projectdetails.ProjectDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.IMActivity;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SignedIn;
import app.account.db.AccountDbHelper;
import app.account.db.LoginPrefs;
import app.account.model.Account;
import app.data.model.IdNamePair;
import app.im.api.ImServiceLocator;
import app.prefs.CityPrefs;
import app.project.detail.ProjectDetailFragment;
import standin.StandInServer;

/** Chat through the IM stand-in, against the stand-in server, as the app's screens open it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private StandInServer server;
    /**
     * Holds controllers for activities of any type: chats, main screens and the detail page.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // Sticky events on the default bus outlive a test, so they are cleared before the test
        // starts.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Skips any activity the test already destroyed, as the project card test does with
            // its detail page.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /** The account as a login leaves it: kept by the app with the token the stand-in gave it. */
    private void logIn(String id) {
        JsonObject onServer = SignedIn.onServer(server, id);
        // Every account gets the token "token-" plus its id; for example, account 1001 gets
        // token-1001.
        onServer.addProperty("token", "token-" + id);
        Account account = new Gson().fromJson(onServer, Account.class);
        account.setTimestamp(System.currentTimeMillis());
        // The open store is closed and its static instance dropped before saving. This way a
        // second logIn in one test, such as 1003 after 1001, does not write through the first
        // account's store.
        if (AccountDbHelper.instance != null) AccountDbHelper.instance.close();
        AccountDbHelper.instance = null;
        AccountDbHelper.getInstance().saveAccount(account);
        LoginPrefs.getInstance().markLoggedIn();
        IdNamePair city = new IdNamePair();
        city.setId(account.getCityId());
        city.setName(account.getCity());
        CityPrefs.setCurrentCompany(city);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the intent's component, so an intent with no component, or one
        // captured by getNextStartedActivity, still opens the given class.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Zhang Wei's chat with Li Na, once it has loaded. */
    private IMActivity chatWithLiNa() throws Exception {
        logIn("1001");
        IMActivity chat = open(IMActivity.class, new Intent().putExtra("account", "1003").putExtra("name", "Li Na"));
        // The input is touched only after the chat reports loaded.
        SignedIn.until(() -> chat.loaded);
        return chat;
    }

    private static View row(IMActivity chat, int position) throws Exception {
        RecyclerView list = chat.findViewById(IdRes.im_messages);
        // A row's holder exists only after the list has laid that position out, hence the wait.
        SignedIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Object holder(IMActivity chat, int position) throws Exception {
        RecyclerView list = chat.findViewById(IdRes.im_messages);
        row(chat, position);
        // Each adapter row wraps the message's own view holder in its holder field; the class of
        // that inner object tells which kind of message was drawn.
        return ((BaseMultiItemFetchLoadAdapter.Row) list.findViewHolderForAdapterPosition(position)).holder;
    }

    private List<JsonObject> sent() {
        // Each stored message carries fields such as to, text, type, attach and read, which the
        // tests assert on.
        return server.items("chatMessages");
    }

    @Test
    public void aBrokerWritesToTheStoreManagerWhoSeesItUnreadInTheRecentChats() throws Exception {
        logIn("1001");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(IdRes.tab_mine).performClick();
        // The chat_service entry on the mine tab starts a chat, whose title and recipient 1003 are
        // checked below.
        main.findViewById(IdRes.chat_service).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        IMActivity chat = open(IMActivity.class, started);
        assertEquals("Li Na", ((TextView) chat.findViewById(IdRes.im_title)).getText().toString());
        SignedIn.until(() -> chat.loaded);
        // This first click happens with the input empty. After the second click only one message
        // is on the server, so the empty click sent nothing.
        chat.findViewById(IdRes.im_send).performClick();
        ((EditText) chat.findViewById(IdRes.im_input)).setText("李经理您好，今天能带客吗？");
        chat.findViewById(IdRes.im_send).performClick();
        SignedIn.until(() -> sent().size() == 1);
        assertEquals("1003", sent().get(0).get("to").getAsString());

        // Li Na logs in: the recent chats list Zhang Wei with one unread message
        chat.finish();
        // The IM session is logged out before the stored account is switched to 1003.
        ImServiceLocator.getService().notifyLogout();
        logIn("1003");
        MainActivity hers = open(MainActivity.class, new Intent());
        RecentContactsFragment recent = recentChats(hers);
        // The recent chats are built from the server: the sender's name, one unread message and
        // the last text.
        assertEquals("Zhang Wei", recent.contacts.get(0).name);
        assertEquals(1, recent.contacts.get(0).unreadCount);
        assertEquals("李经理您好，今天能带客吗？", recent.contacts.get(0).content);

        recent.getView().findViewById(IdRes.recent_item).performClick();
        IMActivity reply = open(IMActivity.class, shadowOf(hers).getNextStartedActivity());
        SignedIn.until(() -> reply.adapter.getItemCount() == 1);
        // Opening the chat from the recent list marks the stored message read on the server.
        SignedIn.until(() -> sent().get(0).get("read").getAsBoolean());
    }

    /** The messages tab's recent chats on the main screen, once they list one chat. */
    private static RecentContactsFragment recentChats(MainActivity main) throws Exception {
        main.findViewById(IdRes.tab_message).performClick();
        androidx.fragment.app.Fragment tab = ((app.home.ui.MainFragment) main.mFragment).getChildFragmentManager()
                .findFragmentByTag("main_tab_" + app.home.ui.MainFragment.TAB_MESSAGE);
        // Waits until a RecentContactsFragment child holds exactly one contact, so callers only
        // work with a single recent chat.
        SignedIn.until(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RecentContactsFragment
                && ((RecentContactsFragment) f).contacts != null && ((RecentContactsFragment) f).contacts.size() == 1));
        return (RecentContactsFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecentContactsFragment).findFirst().get();
    }

    @Test
    public void aMessageToACustomerShowsInTheRecentChatsAndOneTheServerRefusesShowsItsError() throws Exception {
        logIn("1001");
        // Customer id c1 serves as the IM account of the person written to.
        IMActivity chat = open(IMActivity.class, new Intent().putExtra("account", "c1").putExtra("name", "陈静"));
        SignedIn.until(() -> chat.loaded);
        ((EditText) chat.findViewById(IdRes.im_input)).setText("陈女士您好，周末方便看房吗？");
        chat.findViewById(IdRes.im_send).performClick();
        SignedIn.until(() -> sent().size() == 1);
        // A main screen opened by the sender lists the customer's chat under the customer's name.
        RecentContactsFragment recent = recentChats(open(MainActivity.class, new Intent()));
        assertEquals("陈静", recent.contacts.get(0).name);
        assertEquals("陈女士您好，周末方便看房吗？", recent.contacts.get(0).content);

        // an IM id nobody has: the server refuses it, and the chat says so
        IMActivity nobody = open(IMActivity.class, new Intent().putExtra("account", "x404"));
        // This chat has no name extra; only the loaded flag is awaited before typing.
        SignedIn.until(() -> nobody.loaded);
        ((EditText) nobody.findViewById(IdRes.im_input)).setText("在吗");
        nobody.findViewById(IdRes.im_send).performClick();
        SignedIn.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds only the earlier message; the refused one was not stored.
        assertEquals(1, sent().size());
    }

    @Test
    public void aProjectCardSentFromTheDetailPageShowsAsTheProjectAndOpensItsDetails() throws Exception {
        // the detail page's price enquiry opens the chat with the store's attaché, its question first
        logIn("1001");
        ActivityController<ProjectDetailsActivity> detail = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent().putExtra("projectId", "p1")).setup();
        opened.add(detail);
        ProjectDetailFragment page = (ProjectDetailFragment) detail.get().mFragment;
        // Waits for the project name, so the price enquiry is tapped on a loaded page.
        SignedIn.until(() -> "湖畔花园".equals(page.nameText.getText().toString()));
        detail.get().findViewById(IdRes.average_price).performClick();
        // The detail page is paused before the chat opens, as it would be when covered by a new
        // activity.
        detail.pause();
        IMActivity chat = open(IMActivity.class, shadowOf(detail.get()).getNextStartedActivity());
        // covered by the chat, the page sends the project's card, which goes once the chat has loaded
        detail.stop();
        // Two stored messages: the enquiry text first, then the project card at position 1.
        SignedIn.until(() -> sent().size() == 2);
        assertEquals("我想了解一下这个楼盘；能详细介绍一下么？", sent().get(0).get("text").getAsString());
        assertTrue(holder(chat, 1) instanceof CityMsgViewHolderProject);
        assertEquals("湖畔花园", ((TextView) row(chat, 1).findViewById(IdRes.text_project)).getText().toString());
        // The card shows the project's price with its unit.
        assertEquals("58500元/㎡", ((TextView) row(chat, 1).findViewById(IdRes.text_price)).getText().toString());

        row(chat, 1).findViewById(IdRes.layout_project).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.brinoza.business.city.view.projectdetails.ProjectDetailsActivity", details.getComponent().getClassName());
        assertEquals("p1", details.getStringExtra("projectId"));

        // read back from the IM server, the card is a project card again
        IMActivity again = open(IMActivity.class, new Intent().putExtra("account", "1003"));
        SignedIn.until(() -> again.adapter.getItemCount() == 2);
        // The attachment of item 1 parses back into a ProjectAttachment carrying project id p1.
        assertEquals("p1", ((ProjectAttachment) again.adapter.getData().get(1).getAttachment()).getPid());
        // closed here: stopped once more in tearDown, the page would send its card into the next test
        detail.destroy();
    }

    @Test
    public void aPlacePickedOnTheMapIsSentAndOpensOnTheProjectMap() throws Exception {
        IMActivity chat = chatWithLiNa();
        // Child 1 of the action bar is the location picker; child 0 is the camera, which the photo
        // test uses.
        View location = ((android.view.ViewGroup) chat.findViewById(IdRes.im_actions)).getChildAt(1);
        location.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("com.brinoza.business.city.view.location.LocationActivity", picker.intent.getComponent().getClassName());
        // the picker closed without a place: nothing is sent
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A picked place as the picker returns it under the poiItem extra. The row shows its title
        // and the city name joined with the district name.
        PoiItem place = new PoiItem("poi1", new LatLonPoint(31.2, 121.5), "湖畔花园售楼处", "浦东");
        place.setCityName("上海市");
        place.setAdName("浦东新区");
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("poiItem", place));
        SignedIn.until(() -> sent().size() == 1);
        assertTrue(holder(chat, 0) instanceof CityMsgViewHolderLocation);
        assertEquals("湖畔花园售楼处", ((TextView) row(chat, 0).findViewById(IdRes.text_name)).getText().toString());
        assertEquals("上海市浦东新区", ((TextView) row(chat, 0).findViewById(IdRes.text_address)).getText().toString());

        // Tapping the location row starts a map that carries the place's coordinates; the
        // assertions allow a tolerance of 0.0001.
        row(chat, 0).performClick();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(31.2, map.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(121.5, map.getDoubleExtra("longitude", 0), 0.0001);
    }

    @Test
    public void aPhotoFromTheCameraIsSentAsAPicture() throws Exception {
        IMActivity chat = chatWithLiNa();
        ((android.view.ViewGroup) chat.findViewById(IdRes.im_actions)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A three-byte temporary file is returned as the camera's photo. Only the upload path is
        // checked below, not the file's contents.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        SignedIn.until(() -> sent().size() == 1);
        assertEquals("image", sent().get(0).get("type").getAsString());
        // The attach field carries a path under /files/chat/.
        assertTrue(sent().get(0).get("attach").getAsString().contains("/files/chat/"));
    }

    @Test
    public void aCardOfAKindTheAppDoesNotKnowShowsAsADefaultAttachment() throws Exception {
        // A stored custom message of type 99, sent from 1003 to 1001, so it belongs to the chat
        // opened below.
        JsonObject message = new JsonObject();
        message.addProperty("id", "old1");
        message.addProperty("from", "1003");
        message.addProperty("to", "1001");
        message.addProperty("type", "custom");
        message.addProperty("text", "");
        message.addProperty("attach", "{\"type\":99,\"data\":{\"title\":\"新功能\"}}");
        message.addProperty("time", 1L);
        message.addProperty("read", false);
        message.addProperty("delivered", false);
        // Added before the chat opens, so it is part of the history the chat loads.
        server.items("chatMessages").add(message);
        IMActivity chat = chatWithLiNa();
        SignedIn.until(() -> chat.adapter.getItemCount() == 1);
        assertTrue(chat.adapter.getData().get(0).getAttachment() instanceof DefaultAttachment);
        // The default attachment row shows its placeholder text in the first child of its first
        // child view.
        assertEquals("[暂不支持的消息类型]", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row(chat, 0)).getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
