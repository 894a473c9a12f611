/*
 * Shows a titled screen of tabs, whose titles come from a string-array resource, above a pager
 * holding one list page per tab. onCreateView binds the views, wires tab selection to move the
 * pager, attaches the adapter and gives it the titles, then builds one custom tab view per title.
 * When created with isNotification true, it also selects the fourth tab. The pager follows the
 * tabs only through the selection listener, and every page is a ProgressListFragment that differs
 * only by its position.
 */
package app.notification.tabs;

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
import app.dialog.ui.BaseDialogFragment;
import app.notification.tabs.model.TabsModelImpl;
import app.shop.progress.ProgressListFragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class NotificationTabsFragment extends BaseDialogFragment implements TabsView {

    public TextView titleView;

    public TabLayout tabLayout;

    /**
     * Static accessor that the anonymous tab listener uses to reach the pager field.
     */
    public static NoScrollViewPager getViewPager(NotificationTabsFragment instance) {
        return instance.viewPager;
    }

    public NoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    public TabsPresenterContract presenter;

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    /**
     * Index 3 is the fourth tab, so the title array needs at least four entries; otherwise
     * getTabAt returns null and select() throws.
     */
    private void selectNotificationTab() {
        tabLayout.getTabAt(3).select();
    }

    /**
     * onCreateView reads this flag through getArguments(), so the fragment must be created through
     * this factory.
     */
    public static NotificationTabsFragment newInstance(boolean isNotification) {
        Bundle args = new Bundle();
        args.putBoolean("isNotification", isNotification);
        NotificationTabsFragment fragment = new NotificationTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_notification_tabs, container, false);
        rootView.findViewById(IdRes.back)
                .setOnClickListener(this::onBackClicked);
        titleView = (TextView) rootView.findViewById(IdRes.title);
        titleView.setText(StringRes.notification_tabs_title);
        tabLayout = (TabLayout) rootView.findViewById(IdRes.tab_layout);
        viewPager = (NoScrollViewPager) rootView.findViewById(IdRes.view_pager);
        // Selecting a tab moves the pager to the same index; reselecting or unselecting a tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager(NotificationTabsFragment.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = (NoScrollViewPager) rootView.findViewById(IdRes.view_pager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        String[] tabTitles = getContext().getResources().getStringArray(ArrayRes.notification_tab_titles);
        List<String> tabs = Arrays.asList(tabTitles);
        // Titles are set before the loop so the adapter's page count matches the tabs added below.
        // Adding the first tab selects it, which moves the pager to page 0 through the listener.
        pagerAdapter.setTitles(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab gets its own inflated item_tab view carrying its title text.
            View view = LayoutInflater.from(getActivity())
                    .inflate(LayoutRes.item_tab, null);
            TextView title = view.findViewById(IdRes.tab_title);
            title.setText(tabs.get(i));
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        if (getArguments().getBoolean("isNotification")) {
            // Posting defers the selection to the tab layout's message queue, so it runs after
            // onCreateView has returned.
            tabLayout.post(this::selectNotificationTab);
        }

        presenter = new TabsPresenter(this, new TabsModelImpl());
        presenter.subscribe();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    /**
     * The page count follows the title list; getPageTitle is not overridden, so the titles only
     * set the number of pages.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<String> tabTitles;

        public TabPagerAdapter(FragmentManager fm) {
            // With this behaviour, only the page currently shown is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new page for each position, passing the position with the same fixed
            // arguments every time.
            return ProgressListFragment.newInstance(position, "originate", 2, false, "", "", "", "");
        }

        public void setTitles(List<String> tabTitles) {
            this.tabTitles = tabTitles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 until setTitles is called, so the pager has no pages before then.
            return (tabTitles != null) ? tabTitles.size() : 0;
        }
    }

}
