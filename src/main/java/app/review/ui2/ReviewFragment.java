/*
 * Review screen with one tab for each entry of the orderTabs string array, each tab backed by a
 * ProgressListFragment page. onCreateView inflates the layout, links tab selection to the pager
 * and fills the adapter with the titles. It then adds a custom tab view for each title and starts
 * a ReviewPresenter. Paging happens only through the tab listener, which moves the pager to the
 * selected tab's position.
 */
package app.review.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.R;
import app.dialog.ui.BaseDialogFragment;
import app.review.ui.interactor.ReviewInteractorImpl;
import app.shop.progress.ProgressListFragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 点评
 */
public class ReviewFragment extends BaseDialogFragment implements ReviewPageView {

    public TextView titleView;
    public TabLayout tabLayout;
    public ReviewPagerAdapter pagerAdapter;
    public NoScrollViewPager viewPager;
    public ReviewListView presenter;

    public static ReviewFragment newInstance() {
        Bundle bundle = new Bundle();
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void closeActivity(View v) {
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_review, container, false);
        contentView.findViewById(R.id.iv_back).setOnClickListener(v -> closeActivity(v));
        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(R.string.textReview);
        tabLayout = contentView.findViewById(R.id.tabl_layout);
        viewPager = contentView.findViewById(R.id.vp_no_scroll);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position doubles as the page index, so the tab order must match the
                // adapter's page order.
                getViewPager(ReviewFragment.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // 1 is TabLayout.MODE_FIXED, so the tabs share the width instead of scrolling.
        tabLayout.setTabMode(1);

        viewPager = contentView.findViewById(R.id.vp_no_scroll);
        // The adapter is set before any tab is added. The first addTab selects its tab and fires
        // onTabSelected, so the pager it moves already has pages.
        pagerAdapter = new ReviewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        List<String> titles = Arrays.asList(getContext().getResources().getStringArray(R.array.orderTabs));
        // setTitles fixes getCount, which stays 0 until this call.
        pagerAdapter.setTitles(titles);

        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab gets its own inflated view showing its title.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.order_tablayout, null);
            TextView textView = tabView.findViewById(R.id.tv_title);
            textView.setText(titles.get(i));
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }

        presenter = new ReviewPresenter(this, new ReviewInteractorImpl());
        presenter.start();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Static accessor the anonymous tab listener uses to reach the pager.
     */
    public static NoScrollViewPager getViewPager(ReviewFragment fragment) {
        return fragment.viewPager;
    }

    public static class ReviewPagerAdapter extends FragmentPagerAdapter {

        public List<String> titles;

        public ReviewPagerAdapter(FragmentManager fm) {
            // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
            super(fm, 1);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every page is the same list fragment, differing only by position. The remaining
            // arguments are fixed for the review screen.
            return ProgressListFragment.newInstance(position, "review",2, false,"","","","");
        }

        @Override
        public int getCount() {
            // Zero pages until setTitles has supplied a list.
            if (titles != null) {
                return titles.size();
            }
            return 0;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }
}
