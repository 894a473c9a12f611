package app.broker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.brokerlist.BrokerListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.IdRes;
import app.account.SignedIn;
import app.base.ui.fragment.generic.BaseGenericFragment;
import app.broker.list.BrokerListFragment;
import app.share.Sharing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerManagementTest {

    private StandInServer server;
    private ActivityController<?> opened;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        Sharing.logIn(server, "1003");
    }

    @After
    public void close() {
        opened.pause().stop().destroy();
    }

    /** The broker list as the messages tab opens it: the company's brokers, as the user's company. */
    private BrokerListFragment brokerList() throws InterruptedException {
        opened = Robolectric.buildActivity(BrokerListActivity.class, new Intent()
                .putExtra("isInputId", true).putExtra("indentity", "company").putExtra("id", "")).setup();
        BrokerListFragment list = (BrokerListFragment) ((BrokerListActivity) opened.get()).mFragment;
        SignedIn.until(() -> list.adapter.getData().size() == 3);
        return list;
    }

    @Test
    public void brokerListShowsTheCompanysBrokersThenItsEveryoneBrokersWithTheirInviter() throws Exception {
        BrokerListFragment list = brokerList();
        assertEquals("共3位经纪人", list.countText.getText().toString());
        assertEquals("Zhang Wei", list.adapter.getData().get(0).getAgentName());

        TabLayout tabs = opened.get().findViewById(IdRes.tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView brokers = ((BaseGenericFragment<?>) list).recyclerView;
        SignedIn.until(() -> list.adapter.getData().size() == 2 && brokers.getChildCount() == 2);
        assertEquals("Chen Jing", list.adapter.getData().get(0).getAgentName());
        assertEquals("邀请人：Zhang Wei", ((TextView) brokers.getChildAt(0).findViewById(IdRes.tv_info)).getText().toString());
    }

    @Test
    public void aConfirmedFilterNarrowsTheListAndResetBringsEveryBrokerBack() throws Exception {
        BrokerListFragment list = brokerList();
        SignedIn.until(() -> list.getPresenter().filterData != null);
        list.firstTabText.performClick();
        SignedIn.until(() -> list.recyclerView.getChildCount() == 3);
        list.recyclerView.getChildAt(2).performClick();
        list.getView().findViewById(IdRes.tv_confirm).performClick();
        SignedIn.until(() -> list.adapter.getData().size() == 1);
        assertEquals("Sun Li", list.adapter.getData().get(0).getAgentName());
        assertEquals("不活跃", list.firstTabText.getText().toString());

        list.getView().findViewById(IdRes.tv_reset).performClick();
        SignedIn.until(() -> list.adapter.getData().size() == 3);
        assertEquals("活跃度", list.firstTabText.getText().toString());
    }
}
