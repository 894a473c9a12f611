/*
 * Shows a project as a cover image above a row of building tabs, with a pager that holds one
 * HouseDetailFragment per building. onCreateView builds the views and adapter first, then creates
 * the presenter, passes it the projectId and url from the arguments, and subscribes. The presenter
 * then calls back showCover and showTabs. Selecting a tab moves the pager to the same index and
 * toggles that tab's highlight view.
 */
package app.project.detail2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.R;
import app.data.model.HouseInfo;
import app.dialog.ui.BaseDialogFragment;
import app.project.detail.data.ProjectRepositoryImpl;
import house.detail.ui.HouseDetailFragment;

import java.util.List;

/**
 * 楼盘
 */
public class ProjectFragment extends BaseDialogFragment implements ProjectView {
    public SimpleDraweeView coverImage;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public TabPagerAdapter adapter;
    public ProjectPresenter presenter;

    /**
     * onCreateView reads both of these keys from the arguments, so instances must carry them as
     * set here.
     */
    public static ProjectFragment newInstance(String projectId, String url) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("url", url);
        ProjectFragment fragment = new ProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTabs(List<HouseInfo> detailInfos) {
        // 添加tabs
        for (int i = 0; i < detailInfos.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            // This assumes the layout held no tabs before the call, so index i is the tab just
            // added.
            tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_house);
            View contentView = tab.getCustomView();
            TextView tv_item_label = (TextView) contentView.findViewById(R.id.tvTitle);
            tv_item_label.setText(detailInfos.get(i).getBuildingName());
            if (i == 0) {
                contentView.findViewById(R.id.tab_bg).setVisibility(View.VISIBLE);
            }
        }
        adapter.setTabs(detailInfos);
    }

    @Override
    public void showCover(String url) {
        coverImage.setImageURI(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_project2, container, false);

        View titleBar = root.findViewById(R.id.titleBar);
        titleBar.findViewById(R.id.flBack).setOnClickListener(view -> onBackClick(view));

        TextView tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.privacy2);

        coverImage = (SimpleDraweeView) root.findViewById(R.id.coverImage);
        // The cover height is a fixed fraction of the screen width. For example, a 1080 px wide
        // screen gives 1080 × 0.463768 ≈ 500.87, which truncates to 500 px.
        coverImage.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels * 0.46376811594202899f);


        // tabs
        tabLayout =  (TabLayout) root.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs built with the custom layout contain tab_bg. The pager jumps to the
                // tab's index without animation.
                if (tab.view.findViewById(R.id.tab_bg) != null) {
                    tab.view.findViewById(R.id.tab_bg).setVisibility(View.VISIBLE);
                    getViewPager(ProjectFragment.this).setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.view.findViewById(R.id.tab_bg) != null) {
                    tab.view.findViewById(R.id.tab_bg).setVisibility(View.INVISIBLE);
                }
            }
        });

        // viewpager
        viewPager = (NoScrollViewPager) root.findViewById(R.id.viewPager);
        adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // The presenter is created last because subscribe immediately calls showCover, which needs
        // coverImage to exist.
        presenter = new ProjectPresenterImpl(this, new ProjectRepositoryImpl());
        presenter.setProjectInfo(getArguments().getString("projectId"), getArguments().getString("url"));
        presenter.subscribe();
        return root;
    }

    public static NoScrollViewPager getViewPager(ProjectFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<HouseInfo> tabs;

        public TabPagerAdapter(FragmentManager fm) {
            // 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page is resumed.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // attached.
            return HouseDetailFragment.newInstance(tabs.get(position));
        }

        public void setTabs(List<HouseInfo> tabs) {
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null or empty tabs give zero pages, so the pager stays empty until setTabs runs.
            if (tabs != null && tabs.size() > 0) {
                return tabs.size();
            }
            return 0;
        }
    }
}
