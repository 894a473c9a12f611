package app.estate.client.business.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.estate.client.business.R;
import app.moments.api.MomentsServiceUtil;
import app.profile.data.ProfileSourceStub;
import app.project.source.AccountRecordSupplier;
import app.project.source.DummyHolder;
import app.project.source.PlaceholderBean;
import app.nearby.service.EmptyHolder;
import app.settings.Settings;
import app.project.api3.ProjectApiHolder;
import app.data.model.MessageList;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.im.api.ImMarker;
import app.dialog.ui.BaseDialogFragment;

import com.brinoza.business.city.im.NimNewMessageEvent;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.netease.nim.uikit.business.recent.holder.RecentContactsEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sankuai.waimai.router.Router;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseDialogFragment implements HomeView {


    public NoScrollViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    public HomePresenter presenter;
    public TextView firstStatView;
    public TextView secondStatView;
    public TextView thirdStatView;
    public TextView fourthStatView;

    /**
     * Any incoming IM message posts a DummyHolder event so that subscribed pages can refresh.
     */
    public Observer<List<IMMessage>> messageObserver = messages -> {
        // 通知页面刷新
        EventBus.getDefault().post(new DummyHolder());
    };

    public HomeFragment() {
    }

    private void onNotificationClick(View view) {
        Router.startUri(getContext(), "start_notification_message");
    }

    private void onBuildingClick(View view) {
        Router.startUri(getContext(), "/start_building_dynamic");
    }

    /**
     * Role 1 opens the notification list with type 5. Other roles open the brokerage dynamic page.
     */
    private void onNotificationListClick(int role, View v) {
        if (role == 1) {
            DefaultUriRequest request = new PostcardRequest(this, "start_notification_list");
            request.putExtra("type", 5);
            Router.startUri(request);
        } else {
            // 经纪业务动态
            Router.startUri(getContext(), "/start_brokerage_dynamic");
        }
    }

    /**
     * Role 1 opens the customer picker in multi-select broker mode. Other roles open the broker
     * list with an empty id.
     */
    private void onBrokerListClick(int role, View v) {
        if (role == 1) {
            DefaultUriRequest request = new DefaultUriRequest(getContext(), "/start_customer_select_list");
            request.putExtra("isSingle", false);
            request.putExtra("broker", true);
            Router.startUri(request);
        } else {
            DefaultUriRequest request = new DefaultUriRequest(getContext(), "/start_broker_list");
            request.putExtra("isInputId", true);
            request.putExtra("indentity", "company");
            request.putExtra("id", "");
            Router.startUri(request);
        }

    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showStatistics(MessageList statistics) {
        // Needs at least four entries in getMessageCount, or get throws IndexOutOfBoundsException.
        // A badge is hidden only when its value is exactly "0".
        firstStatView.setVisibility("0".equals(statistics.getMessageCount().get(0).getValue()) ? View.GONE : View.VISIBLE);
        secondStatView.setVisibility("0".equals(statistics.getMessageCount().get(1).getValue()) ? View.GONE : View.VISIBLE);
        thirdStatView.setVisibility("0".equals(statistics.getMessageCount().get(2).getValue()) ? View.GONE : View.VISIBLE);
        fourthStatView.setVisibility("0".equals(statistics.getMessageCount().get(3).getValue()) ? View.GONE : View.VISIBLE);
        firstStatView.setText(statistics.getMessageCount().get(0).getValue());
        secondStatView.setText(statistics.getMessageCount().get(1).getValue());
        thirdStatView.setText(statistics.getMessageCount().get(2).getValue());
        fourthStatView.setText(statistics.getMessageCount().get(3).getValue());
        // Posted only after all four badges have been updated.
        EventBus.getDefault().post(new PlaceholderBean());
    }

    /**
     * Every subscribed event in this class only reloads the home counts, and each is delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrokerageDynamicEvent(MomentsServiceUtil event) {
        presenter.loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildingDynamicEvent(ProfileSourceStub event) {
        presenter.loadHomeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView. EventBus rejects a second register of the same
        // subscriber, so the pairing must hold when the view is recreated.
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        View root = inflater.inflate(R.layout.start_fragment_home, container, false);
        root.findViewById(R.id.tv_notice).setOnClickListener(this::onNotificationClick);
        root.findViewById(R.id.tv_new).setOnClickListener(this::onBuildingClick);

        // The role is read once per view creation and captured by both click handlers. parseInt
        // throws if the role is not numeric.
        int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        TextView tvResetBroker = (TextView) root.findViewById(R.id.tv_reset_broker);//添加跟进
        tvResetBroker.setText(getString(role == 1 ? R.string.follow_up_list : R.string.follow_up));
        tvResetBroker.setCompoundDrawablesWithIntrinsicBounds(0, role == 1 ? R.drawable.twohome_icon_jinzhan_select : R.drawable.ehome_icon_jinzhan_normal, 0, 0);
        tvResetBroker.setOnClickListener(v -> onNotificationListClick(role, v));

        TextView tvTransfer = (TextView) root.findViewById(R.id.tv_transfer);//转交
        tvTransfer.setText(getString(role == 1 ? R.string.broker_handover_up : R.string.broker_handover));
        tvTransfer.setCompoundDrawablesWithIntrinsicBounds(0, role == 1 ? R.drawable.ehome_icon_zhuanjiao_select : R.drawable.fhome_icon_zhuanjiao_normal, 0, 0);
        tvTransfer.setOnClickListener(v -> onBrokerListClick(role, v));


        firstStatView = (TextView) root.findViewById(R.id.expense_sum_size);
        secondStatView = (TextView) root.findViewById(R.id.follow_up_size);
        thirdStatView = (TextView) root.findViewById(R.id.tv_reset_broker_size);
        fourthStatView = (TextView) root.findViewById(R.id.tv_transfer_size);
        viewPager = (NoScrollViewPager) root.findViewById(R.id.content);
        // Uses the child fragment manager because the page fragment is nested inside this
        // fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A new presenter is created for each view and detached in onDestroyView.
        presenter = new HomePresenterImpl(this, new AccountRecordSupplier());
        presenter.loadHomeData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The IM observer is removed by passing false, which mirrors the true passed in
        // onCreateView.
        presenter.detach();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsChildEvent(EmptyHolder holder) {
        presenter.loadHomeData();
    }

    /**
     * Holds a single page, the recent-contacts fragment looked up by route.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        /**
         * Ignores position, which works only because getCount returns 1.
         */
        @Override
        public Fragment getItem(int position) {
            return (Fragment) Router.getService(ImMarker.class, "/start_recent_contacts");
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(Settings event) {
        presenter.loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNimNewMessageEvent(NimNewMessageEvent event) {
        presenter.loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentContactsEvent(RecentContactsEvent event) {
        presenter.loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationListEvent(ProjectApiHolder event) {
        presenter.loadHomeData();
    }

}
