/*
 * Hosts a tabbed screen whose pages are ProgressListFragment lists and whose tab labels carry
 * pending counts. onCreateView builds the tabs from a string array and keeps each tab's TextView
 * in tabTitles. It also creates an OriginatePresenter, which pushes PendingCounts back through
 * showStats. A ResponseMapper event on the EventBus asks the presenter to refresh those counts.
 * EventBus registration and the presenter's lifetime run from onCreateView to onDestroyView.
 */
package app.originate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.PendingCounts;
import app.dialog.ui.BaseDialogFragment;
import app.profile.source.AccountInfoSourceImpl;
import app.project.remote.ResponseMapper;
import app.shop.progress.ProgressListFragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sankuai.waimai.router.Router;
import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要发起
 */
public class OriginateFragment extends BaseDialogFragment implements OriginateStatView {
    public TextView titleView;
    /**
     * Typed by its OriginateRecordView interface; holds the OriginatePresenter created in
     * onCreateView and destroyed in onDestroyView.
     */
    public OriginateRecordView presenter;
    /**
     * Label views of the custom tabs, in tab order; showStats indexes positions 0 to 3 directly.
     */
    public List<TextView> tabTitles;
    public OriginatePagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;

    public static OriginateFragment newInstance() {
        Bundle args = new Bundle();
        OriginateFragment fragment = new OriginateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showStats(PendingCounts counts) {
        // A zero count shows the plain title; otherwise the count is formatted into the matching
        // *_with_stats string, e.g. withdraw 3 yields withdraw_with_stats filled with "3".
        // tabTitles must hold at least four entries, so originate_tabs needs four or more items.
        tabTitles.get(0).setText(counts.getWithdraw() == 0 ? getString(StringRes.withdraw) : String.format(getContext().getString(StringRes.withdraw_with_stats), String.valueOf(counts.getWithdraw())));
        tabTitles.get(1).setText(counts.getOrderSheet() == 0 ? getString(StringRes.order_sheet) : String.format(getContext().getString(StringRes.order_sheet_with_stats), String.valueOf(counts.getOrderSheet())));
        tabTitles.get(2).setText(counts.getDocuments() == 0 ? getString(StringRes.documents) : String.format(getContext().getString(StringRes.documents_with_stats), String.valueOf(counts.getDocuments())));
        tabTitles.get(3).setText(counts.getTrade() == 0 ? getString(StringRes.trade) : String.format(getContext().getString(StringRes.trade_with_stats), String.valueOf(counts.getTrade())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(LayoutRes.profile_activity_start_i_originate_layout, container, false);
        // Registered here and unregistered in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        content.findViewById(IdRes.back).setOnClickListener(this::onBackClick);
        content.findViewById(IdRes.record).setOnClickListener(this::onRecordClick);

        titleView = content.findViewById(IdRes.title);
        titleView.setText(StringRes.i_will_originate);

        tabLayout = content.findViewById(IdRes.tabLayout);
        viewPager = content.findViewById(IdRes.viewpager);

        // Tab selection drives the pager; no listener here moves the tabs when the pager changes
        // page.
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

        viewPager = content.findViewById(IdRes.viewpager);
        pagerAdapter = new OriginatePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The array's length sets both the page count and the number of tabs.
        List<String> tabs = Arrays.asList(getContext().getResources().getStringArray(ArrayRes.originate_tabs));
        pagerAdapter.setTitles(tabs);

        tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Inflated without a parent; the tab takes it as its custom view below.
            View tabView = LayoutInflater.from(getActivity()).inflate(LayoutRes.progress_tab_item, null);
            TextView textView = tabView.findViewById(IdRes.title);
            textView.setText(tabs.get(i));
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
            // Stored in tab order, so index i here is the slot showStats writes for that tab.
            tabTitles.add(textView);
        }

        presenter = new OriginatePresenter(this, new AccountInfoSourceImpl());
        presenter.start();
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each ResponseMapper posted and reloads the tab counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseMapper event) {
        presenter.refreshRecords();
    }

    private void onRecordClick(View v) {
        // Opens the route by path through the router, with this fragment as the request source.
        Router.startUri(new PostcardRequest(this, "/start_i_originate_refuse_record"));
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    public static class OriginatePagerAdapter extends FragmentPagerAdapter {
        public List<String> titles;

        public OriginatePagerAdapter(FragmentManager fm) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page reaches
            // the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is a new list fragment keyed by its position i; the remaining arguments
            // are the same for every page.
            return ProgressListFragment.newInstance(i, "originate", 1, false, "", "", "", "");
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Until setTitles runs, the count is 0 and the pager shows no pages.
            return titles != null ? titles.size() : 0;
        }
    }


}
