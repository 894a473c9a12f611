/*
 * Screen whose fixed tab bar switches a pager between two kinds of page. Tab titles come from a
 * string-array resource, and the adapter's page count equals the title count, so the array decides
 * how many pages exist. Selecting a tab moves the pager, but no listener feeds page changes back
 * to the tabs. The presenter is built with an empty interactor, started once the view is ready,
 * and destroyed with the view.
 */
package app.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.dialog.ui.BaseDialogFragment;
import app.moments.ui2.MomentTabFragment;
import app.tabs.di.TabsInteractorImpl;
import app.wechat.view.WeChatFragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class TabsFragment extends BaseDialogFragment implements TabsView {

    public TabsPresenter presenter;

    public NoScrollViewPager viewPager;

    public TabsFragment() {
    }

    public static TabsFragment newInstance() {
        Bundle args = new Bundle();
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TabLayout tabLayout;

    public TabsPagerAdapter adapter;

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.m1, container, false);
        view.findViewById(IdRes.Q0).setOnClickListener(this::onBackClicked);
        tabLayout = view.findViewById(IdRes.L5);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Fires as soon as the first tab is added, since that tab is selected on add.
                // viewPager is assigned before the tab loop, so it is already set here.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = view.findViewById(IdRes.Ob);
        adapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        List<String> titles = Arrays.asList(getContext().getResources().getStringArray(ArrayRes.C));
        // Titles reach the adapter before the tabs are added, so page count and tab count agree
        // from the start.
        adapter.setTitles(titles);
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(LayoutRes.x0, null);
            ((TextView) tabView.findViewById(IdRes.bb)).setText(titles.get(i));
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        presenter = new TabsPresenterImpl(this, new TabsInteractorImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    public static class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets MomentTabFragment; every other position gets a new WeChatFragment.
            switch (position) {
                case 0:
                    return MomentTabFragment.newInstance();
                default:
                    return WeChatFragment.newInstance();
            }
        }

        public List<String> titles;

        public void setTitles(List<String> titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // No titles means no pages.
            return titles != null ? titles.size() : 0;
        }
    }
}
