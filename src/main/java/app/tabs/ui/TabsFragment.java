/*
 * Hosts a fixed tab bar over a pager of child fragments. The position and index arguments given to
 * newInstance are read later: position goes to the pager adapter for its first page, and index
 * picks the tab selected at start. Tab titles come from a string array, with one tab and one page
 * per title, and selecting a tab moves the pager to the same position.
 */
package app.tabs.ui;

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
import app.envelope.list.RedEnvelopeFragment;
import app.mvp.BaseFragment;
import app.tabs.model.TabsModelImpl;
import app.withdraw.WithdrawFragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class TabsFragment extends BaseFragment implements TabsView {

    /**
     * position is handed to the withdraw page; index must be a valid tab position among the
     * titles, since it is looked up when the initial tab is selected.
     */
    public static TabsFragment newInstance(int position, int index) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("index", index);
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public TabsPresenter presenter;
    public TabsPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.fragment_tabs, parent, false);
        tabLayout = contentView.findViewById(IdRes.tab_layout);
        // Tab 选中状态变化
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab iTab) {
                // nothing do
            }

            @Override
            public void onTabSelected(TabLayout.Tab iTab) {
                // Adding the first tab selects it and fires this, so viewPager must already be
                // assigned before the tab loop below, as it is.
                getViewPager(TabsFragment.this).setCurrentItem(iTab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab iTab) {
                // nothing do
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Posted because the tabs are only added further down; run at this point, getTabAt would
        // find no tab. The post runs after onCreateView returns, so all tabs exist by then.
        tabLayout.post(this::selectInitialTab);
        viewPager = contentView.findViewById(IdRes.view_pager);
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        List<String> titles = Arrays.asList(getContext().getResources().getStringArray(ArrayRes.tab_titles));
        // getCount follows the title count, so the pager gets one page per title.
        pagerAdapter.setData(titles, getArguments().getInt("position"));
        // 添加 item
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Inflated with a null parent, so the tab's custom view gets no layout params from a
            // parent.
            View tabView = LayoutInflater.from(getActivity()).inflate(LayoutRes.item_red_record_tab, null);
            TextView contentText = tabView.findViewById(IdRes.tv_tab_title);
            contentText.setText(titles.get(i));
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        // initialize
        presenter = new TabsPresenterImpl(this, new TabsModelImpl());
        presenter.subscribe();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    public static NoScrollViewPager getViewPager(TabsFragment fragment) {
        return fragment.viewPager;
    }

    private void selectInitialTab() {
        // An index outside the tab range makes getTabAt return null and this call throw.
        tabLayout.getTabAt(getArguments().getInt("index")).select();
    }

    /**
     * Page 0 is the withdraw page built with the stored position; every other page is a red
     * envelope list. With three titles, pages 1 and 2 both show red envelope lists.
     */
    public static class TabsPagerAdapter extends FragmentPagerAdapter {

        public int position;
        public List<String> titles;

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return WithdrawFragment.newInstance(this.position);
            } else {
                return RedEnvelopeFragment.newInstance();
            }
        }

        /**
         * Stores the titles and the withdraw page's position, then tells the pager to refresh its
         * count.
         */
        public void setData(List<String> titles, int position) {
            this.titles = titles;
            this.position = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero pages until setData has run.
            return titles != null ? titles.size() : 0;
        }

    }
}
