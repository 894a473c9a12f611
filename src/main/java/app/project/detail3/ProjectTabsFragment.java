/*
 * Loads a project's tab list and shows one detail page per tab in a pager. onCreateView wires the
 * views, creates ProjectTabsPresenter with TabsRemoteSource, hands it the project id from the
 * arguments and starts it. The presenter calls back showTabs, which builds the tab strip and fills
 * TabsAdapter. Selecting a tab moves the pager; nothing moves the tabs when the page changes.
 */
package app.project.detail3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.TypeItem;
import app.dialog.ui.BaseDialogFragment;
import project.detail.ProjectDetailFragment;
import app.project.detail.tabs.TabsRemoteSource;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ProjectTabsFragment extends BaseDialogFragment
        implements TabsView {
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public TabsAdapter adapter;
    public ProjectDetailView presenter;

    /**
     * The id is stored under "projectId", the key onCreateView reads back before it starts the
     * presenter.
     */
    public static ProjectTabsFragment newInstance(final String projectId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        ProjectTabsFragment fragment = new ProjectTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTabs(String projectId, List<TypeItem> tabs) {
        // Tabs are appended and then fetched by index i, so tab i lines up with tabs.get(i) only
        // when the strip starts empty.
        for (int i=0; i<tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(getContext())
                    .inflate(LayoutRes.item_project_tab, null);
            TextView tabName = view.findViewById(IdRes.tv_tab_name);
            tab.setCustomView(tabName);
            tabName.setText(tabs.get(i).getTypeName());
            // Only the first tab's label starts in the selected state.
            if (i == 0) {
                tabName.setSelected(true);
            }
        }
        // The data reaches the adapter after the strip is built, so page i serves the type of tab
        // i.
        adapter.setData(projectId, tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_project_tabs, container, false);
        View topbar = view.findViewById(IdRes.top_bar);
        topbar.findViewById(IdRes.iv_back)
                .setOnClickListener(this::closePage);
        final TextView title = view.findViewById(IdRes.tv_title);
        title.setText(StringRes.title_project_tabs);

        tabLayout = view.findViewById(IdRes.tab_layout);
        // Switch the page without animation when a tab is selected
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // getViewPager reads the field when a tab is selected; the field is assigned further
            // down, before any tab exists, so it is set by the time this runs.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager(ProjectTabsFragment.this)
                        .setCurrentItem(tab.getPosition(),
                                false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        viewPager = view.findViewById(IdRes.view_pager);
        // The child fragment manager keeps the page fragments nested inside this fragment.
        adapter = new TabsAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        presenter = new ProjectTabsPresenter(this, new TabsRemoteSource());
        // The id must be set before start, because start passes it to loadTabs right away.
        presenter.setProjectId(getArguments().getString("projectId"));
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the start call in onCreateView; a new presenter is created each time the
        // view is.
        presenter.detach();
    }

    /**
     * Finishes the whole host activity rather than dismissing only this fragment.
     */
    private void closePage(View view) {
        getActivity().finish();
    }

    /**
     * Turns each TypeItem into a ProjectDetailFragment for the pager; projectId and tabs stay null
     * and the count stays 0 until setData runs.
     */
    public static class TabsAdapter extends FragmentPagerAdapter {

        public String projectId;
        public List<TypeItem> tabs;

        public TabsAdapter(FragmentManager fm) {
            // 1 is the FragmentPagerAdapter behavior flag that keeps only the current page
            // resumed.
            super(fm,
                    1);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for a page only when its fragment manager has none for that position,
            // so later setData calls do not rebuild pages already made.
            return ProjectDetailFragment.newInstance(projectId, tabs.get(position).getType());
        }

        public void setData(final String projectId, final List<TypeItem> tabs) {
            this.projectId = projectId;
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null and empty both give 0, so the pager shows no page before the tabs arrive.
            if (tabs == null || tabs.size() <= 0) {
                return 0;
            } else {
                return tabs.size();
            }
        }
    }

    private static NoScrollViewPager getViewPager(ProjectTabsFragment fragment) {
        return fragment.viewPager;
    }
}
