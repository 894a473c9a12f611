/*
 * Shows review records as tabbed pages whose titles carry report and access counts. onCreateView
 * reads the arguments set by newInstance, builds one ProgressListFragment page and one custom tab
 * per review_tabs title, and hands the same filters to ReviewPresenter. Counts are reloaded
 * whenever a ResponseMapper or Position event arrives on EventBus. showCounts then rewrites the
 * first two tab titles. The EventBus registration and the presenter live only between onCreateView
 * and onDestroyView.
 */
package app.review.ui;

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
import app.data.model.AccessReport;
import app.dialog.ui.BaseDialogFragment;
import app.loan.progress.data.Position;
import app.project.remote.ResponseMapper;
import app.review.repo.ReviewRepositoryImpl;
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

public class ReviewRecordFragment extends BaseDialogFragment implements ReviewCountView {
    public ReviewPagerAdapter adapter;
    public RecordListView presenter;
    public TabLayout tabLayout;
    public List<TextView> tabViews;
    public TextView titleView;
    public NoScrollViewPager viewPager;

    /**
     * Each page is a ProgressListFragment built from its position plus the filter values passed
     * in. The page count follows titles, so it is 0 until setTitles runs.
     */
    public static class ReviewPagerAdapter extends FragmentPagerAdapter {
        public final boolean loan;
        public final String role;
        public final String projectId;
        public final String startTime;

        public List<String> titles;
        public final String endTime;

        public ReviewPagerAdapter(FragmentManager fragmentManager, boolean loan, String role, String startTime, String endTime, String projectId) {
            // In androidx, behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page reaches the resumed state.
            super(fragmentManager, 1);
            this.loan = loan;
            this.role = role;
            this.startTime = startTime;
            this.endTime = endTime;
            this.projectId = projectId;
        }

        @Override
        public Fragment getItem(int position) {
            // The role field holds the screen's type argument. The position tells each page which
            // tab it belongs to.
            return ProgressListFragment.newInstance(position, "review", 1, loan, role, startTime, endTime, projectId);
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            // notifyDataSetChanged makes the pager pick up the new count.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return titles != null ? titles.size() : 0;
        }
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onRefuseRecordClicked(View view) {
        Router.startUri(new PostcardRequest(this, "/start_i_review_refuse_record"));
    }

    private void selectSecondTab() {
        // Assumes at least two tabs exist. With fewer, getTabAt returns null and select throws.
        tabLayout.getTabAt(1).select();
    }

    /**
     * The keys differ from the parameter names: loan is stored as inputData and selectSecondTab as
     * isSwitchoverTab. onCreateView reads those keys.
     */
    public static ReviewRecordFragment newInstance(boolean loan, String type, String startTime, String endTime, String projectId, boolean selectSecondTab) {
        Bundle args = new Bundle();
        args.putBoolean("inputData", loan);
        args.putString("type", type);
        args.putString("start", startTime);
        args.putString("end", endTime);
        args.putString("projectId", projectId);
        args.putBoolean("isSwitchoverTab", selectSecondTab);
        ReviewRecordFragment fragment = new ReviewRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCounts(AccessReport accessReport) {
        // A zero count keeps the plain title; otherwise the count is formatted into the title, so
        // report 5 puts "5" into review_report_tab_count. Index 0 is the report tab and index 1
        // the access tab.
        tabViews.get(0).setText(accessReport.getReport() == 0 ? getString(StringRes.review_report_tab) : String.format(getContext().getString(StringRes.review_report_tab_count), new Object[]{String.valueOf(accessReport.getReport())}));
        tabViews.get(1).setText(accessReport.getAccess() == 0 ? getString(StringRes.review_access_tab) : String.format(getContext().getString(StringRes.review_access_tab_count), new Object[]{String.valueOf(accessReport.getAccess())}));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_review_record, container, false);
        // Paired with the unregister(this) call in onDestroyView. Keep both in the view lifecycle so
        // the onEvent handlers only run while tabViews exists.
        EventBus.getDefault().register(this);
        view.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        view.findViewById(IdRes.refuse_record).setOnClickListener(this::onRefuseRecordClicked);
        this.titleView = (TextView) view.findViewById(IdRes.title);
        this.titleView.setText(StringRes.review_record_title);
        this.tabLayout = (TabLayout) view.findViewById(IdRes.tab_layout);
        this.viewPager = (NoScrollViewPager) view.findViewById(IdRes.view_pager);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tab selection moves the pager here; nothing listens for pager changes to
                // update the tab.
                ReviewRecordFragment.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Mode 1 is TabLayout.MODE_FIXED, so the tabs share the width instead of scrolling.
        this.tabLayout.setTabMode(1);
        this.adapter = new ReviewPagerAdapter(getChildFragmentManager(), getArguments().getBoolean("inputData"), getArguments().getString("type"), getArguments().getString("start"), getArguments().getString("end"), getArguments().getString("projectId"));
        // The adapter is set with no titles; setTitles then gives it the real page count.
        this.viewPager.setAdapter(this.adapter);
        List<String> titles = Arrays.asList(getContext().getResources().getStringArray(ArrayRes.review_tabs));
        this.adapter.setTitles(titles);
        this.tabViews = new ArrayList<>();
        // Each tab gets a custom view. Its title TextView is kept in tabViews in the same order,
        // so showCounts can rewrite it later.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = this.tabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(LayoutRes.item_review_tab, null);
            TextView titleView = (TextView) tabView.findViewById(IdRes.title);
            titleView.setText((CharSequence) titles.get(i));
            tab.setCustomView(tabView);
            this.tabLayout.addTab(tab);
            this.tabViews.add(titleView);
        }
        // Posted to the tab layout's queue so the switch runs after onCreateView returns.
        // Selecting fires the listener above, which moves the pager to page 1.
        if (getArguments().getBoolean("isSwitchoverTab")) {
            this.tabLayout.post(this::selectSecondTab);
        }
        this.presenter = new ReviewPresenter(this, new ReviewRepositoryImpl());
        // The presenter gets the same argument values as the adapter, so the counts and the pages
        // use one filter set.
        this.presenter.storeParams(getArguments().getBoolean("inputData"), getArguments().getString("type"), getArguments().getString("start"), getArguments().getString("end"), getArguments().getString("projectId"));
        this.presenter.attach();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseMapper event) {
        // Either event reloads the counts on the main thread, using the stored filters.
        this.presenter.loadCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Position event) {
        this.presenter.loadCounts();
    }
}
