/*
 * Shows received totals above a tab strip whose tabs switch a pager of list fragments.
 * onCreateView binds the views, registers for EventBus events, builds the tabs with custom title
 * views, and starts a presenter that loads the summary and returns it through showBalance. The
 * first two tab titles are rewritten with counts when a LabelPair event arrives. Tapping the
 * history button goes through the presenter back to openWithdrawHistory, which opens a route by
 * its path.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.RedbagSummary;
import app.project.list5.ProjectListFragment;
import g.i.a.b.q.redpacket.ui.RedPacketFragment;
import app.clockin.model.LabelPair;
import app.clockin.model.RemoteDataSource;
import app.mvp.BaseFragment;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment implements WithdrawView {
    public TextView availableView;
    public TextView frozenView;
    public TextView withdrawingView;
    public TextView totalView;
    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    public TabAdapter adapter;
    public WithdrawPresenter presenter;
    /**
     * Title views of the tabs, in tab order; onRedRecordEvent rewrites the first two.
     */
    public List<TextView> redRecordViews;

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    private void onWithdrawClicked(View v) {
        presenter.onHistoryClicked();
    }

    private void selectInitialTab() {
        // Posted from onCreateView so it runs after the tabs exist; the position comes from
        // newInstance.
        tabLayout.getTabAt(getArguments().getInt("position")).select();
    }

    public static WithdrawFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openWithdrawHistory() {
        // Opens the history screen through the router by path, with no extras.
        Router.startUri(getContext(), "/start_withdraw_history");
    }

    @Override
    public void showBalance(RedbagSummary.ReceiveStats stats) {
        availableView.setText(stats.getRedbagReceiveCount());
        // A sum of "0.0" is shown as "0"; any other value is shown as received.
        frozenView.setText("0.0".equals(stats.getRedbagReceiveSum()) ? "0" : stats.getRedbagReceiveSum());
        withdrawingView.setText(stats.getLotteryReceiveCount());
        totalView.setText("0.0".equals(stats.getLotteryReceiveSum()) ? "0" : stats.getLotteryReceiveSum());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_withdraw, container, false);
        // Registered once per view. onDestroyView unregisters it, so events only reach a live
        // view.
        EventBus.getDefault().register(this);
        redRecordViews = new ArrayList<>();
        root.findViewById(IdRes.back).setOnClickListener(v -> onBackClicked(v));
        root.findViewById(IdRes.withdraw_history).setOnClickListener(v -> onWithdrawClicked(v));
        availableView = root.findViewById(IdRes.available_text);
        frozenView = root.findViewById(IdRes.frozen_text);
        withdrawingView = root.findViewById(IdRes.withdrawing_text);
        totalView = root.findViewById(IdRes.total_text);
        tabLayout = root.findViewById(IdRes.withdraw_tabs);
        // The listener moves the pager to the selected tab's position; the pager does not feed
        // selection back to the tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must be set, with its adapter, before the tab loop below. The first addTab selects its
        // tab, and the listener then calls setCurrentItem on this field.
        viewPager = root.findViewById(IdRes.view_pager);
        adapter = new TabAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The title count sets the page count; the adapter reports 0 pages until setTitles.
        List<String> titles = Arrays.asList(getContext().getResources().getStringArray(ArrayRes.withdraw_tabs_title));
        adapter.setTitles(titles);
        // Each tab gets a custom view whose title TextView is kept in redRecordViews at the same
        // index.
        for (int i = 0; i < titles.size(); i++) {
            @SuppressLint("InflateParams")
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.item_withdraw_tab, null);
            TextView titleView = view.findViewById(IdRes.title);
            titleView.setText(titles.get(i));
            redRecordViews.add(titleView);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // Runs later on the UI thread, and selecting the stored position moves the pager through
        // the listener. Position 0 is already selected by the first addTab, so selecting it again
        // fires onTabReselected, not onTabSelected.
        tabLayout.post(() -> selectInitialTab());
        presenter = new WithdrawPresenterImpl(this, new RemoteDataSource());
        // start loads the summary, and showBalance is called when it arrives.
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        // Unregistered with the view, pairing the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the tab views are updated directly. It needs at least two
     * entries in redRecordViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedRecordEvent(LabelPair pair) {
        // A count of "0" restores the plain title. Any other value is filled into the count
        // format; for example, "3" goes into withdraw_tab_first_count_format.
        if (!"0".equals(pair.getFirst())) {
            redRecordViews.get(0).setText(String.format(getString(StringRes.withdraw_tab_first_count_format), pair.getFirst()));
        } else {
            redRecordViews.get(0).setText(getString(StringRes.withdraw_tab_first));
        }
        if (!"0".equals(pair.getSecond())) {
            redRecordViews.get(1).setText(String.format(getString(StringRes.withdraw_tab_second_count_format), pair.getSecond()));
        } else {
            redRecordViews.get(1).setText(getString(StringRes.withdraw_tab_second));
        }
    }

    /**
     * Pages come from the title list. Positions 0 and 2 are project lists, and every other
     * position is a red packet page; each is created with its position.
     */
    public static class TabAdapter extends FragmentPagerAdapter {
        public List<String> titles;

        public TabAdapter(@NonNull FragmentManager fm) {
            // Only the visible page's fragment is resumed; the other pages stay started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0 || position == 2) {
                return ProjectListFragment.newInstance(position);
            }
            return RedPacketFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Zero pages until setTitles is called.
            if (titles != null) {
                return titles.size();
            }
            return 0;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            // Notifies the pager so it recounts the pages after the list changes.
            notifyDataSetChanged();
        }
    }
}
