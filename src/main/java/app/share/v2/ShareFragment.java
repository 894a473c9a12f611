/*
 * Shows a tabbed share picker: the fragment creates a SharePresenterImpl, passes it the type,
 * projectId and share list from its arguments, and starts it. The presenter calls back
 * setTabsVisible and showTabs, which build one custom tab per ShareType and hand the same list to
 * TabPagerAdapter, so a tab index and a page index refer to the same type. Tab selection drives
 * the view pager, and the tab chosen first is the one whose type equals the requested share type.
 */
package app.share.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.R;
import app.data.model.ShareType;
import app.dialog.ui.BaseDialogFragment;
import app.share.v2.repo.TabRepositoryImpl;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseDialogFragment implements ShareView {

    public TabPagerAdapter pagerAdapter;
    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    public TextView titleView;

    public SharePresenter presenter;

    /**
     * The same keys "type", "projectId" and "shareList" are read back in onCreateView, so they
     * must match.
     */
    public static ShareFragment newInstance(int shareType, String projectId, ArrayList<Integer> shareList) {
        Bundle args = new Bundle();
        args.putInt("type", shareType);
        args.putString("projectId", projectId);
        args.putIntegerArrayList("shareList", shareList);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTabsVisible(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTabs(List<ShareType> types, int currPosition) {
        // Tabs are added in list order, which the presenter has already sorted.
        for (int i = 0; i < types.size(); i++) {
            TabLayout.Tab newTab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_tab, null);
            ((TextView) view.findViewById(R.id.title)).setText(types.get(i).getTypeName());
            newTab.setCustomView(view);
            tabLayout.addTab(newTab);
        }
        for (int i = 0; i < types.size(); i++) {
            // currPosition holds a share type, not an index, so the loop looks up the tab index of
            // that type; with types [1, 0, 2] and currPosition 0 it selects index 1. With no match
            // no tab is selected here.
            if (currPosition == types.get(i).getType()) {
                int finalI = i;
                // Selection is posted so it runs after the tabs are attached, and finalI gives the
                // lambda an effectively final copy of i.
                tabLayout.post(() -> selectTab(finalI));
                break;
            }
        }
        // Pages come from the same list, so the page at each index matches the tab at that index.
        pagerAdapter.setItems(types);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share_v2, container, false);
        root.findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        (titleView = root.findViewById(R.id.title)).setText("选择分享内容");
        (tabLayout = root.findViewById(R.id.tab)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches the page without the scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        (viewPager = root.findViewById(R.id.viewPager)).setAdapter(pagerAdapter = new TabPagerAdapter(getChildFragmentManager()));

        presenter = new SharePresenterImpl(this, new TabRepositoryImpl());
        // init must come before start, because start reads the projectId that init stores.
        presenter.init(getArguments().getInt("type"), getArguments().getString("projectId"), getArguments().getIntegerArrayList("shareList"));
        presenter.start();
        return root;
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void selectTab(int position) {
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<ShareType> items;

        public TabPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page reaches the resumed state; the other pages
            // stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates each page from ShareFragment in app.ui.share, a different class from this
            // one, for the ShareType at that index.
            return app.ui.share.ShareFragment.newInstance(items.get(position));
        }

        public void setItems(List<ShareType> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero pages until setItems has given a non-empty list, so the pager creates
            // no pages before the tabs load.
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 0;
        }
    }
}
