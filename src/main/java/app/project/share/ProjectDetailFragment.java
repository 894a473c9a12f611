/*
 * Shows an order's details as a dialog-style fragment, with a horizontal list of util actions and
 * a pager that has one DetailFragment page per tag, kept in step with the tabs. onCreateView
 * builds the views and adapters, then creates ProjectSharePresenter with the OrderInfo stored by
 * newInstance and starts it. The presenter then drives the screen through the
 * ProjectDetailsContract callbacks. Tapping a list item starts an upload for that item and the
 * current page, with progress shown in a dialog. A result the presenter marks pending is returned
 * as RESULT_OK on the next onResume.
 */
package app.project.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.IdRes;
import app.LayoutRes;
import app.detail.ui3.DetailFragment;
import app.dialog.ui.BaseDialogFragment;
import app.net.ProgressListener;
import app.order.api2.OrderApiImpl;
import app.order.api2.OrderInfo;
import app.order.api2.RangePair;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinoza.business.city.widget.ProgressDialog;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Locale;

public class ProjectDetailFragment extends BaseDialogFragment implements ProjectDetailsContract {

    public TextView titleView;
    public RecyclerView recyclerView;
    public UtilsAdapter itemAdapter;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public UtilsPagerAdapter pagerAdapter;

    public ProjectDetailView presenter;
    /**
     * Set by markResultPending and consumed once in onResume, which clears it after finishing the
     * activity.
     */
    public boolean resultPending = false;

    public ProgressDialog progressDialog;
    /**
     * Computes the percentage in long arithmetic before the int cast, so 50 of 200 gives 5000 /
     * 200 = 25.
     */
    public ProgressListener uploadListener = new ProgressListener() {
        @Override
        public void onProgress(long progress, long max, boolean done) {
            progressDialog.setProgress((int) (progress * 100 / max));
        }
    };

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onCloseClick(View v) {
        getActivity().finish();
    }

    /**
     * Only clicks on the utilItem child view count, and the list position plus the pager's visible
     * page tell the presenter what to upload.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.utilItem) {
            presenter.startUpload(position, viewPager.getCurrentItem(), uploadListener);
        }
    }

    /**
     * Stores the order in the arguments under the key utilsData, which onCreateView reads back for
     * the presenter.
     */
    public static ProjectDetailFragment newInstance(OrderInfo item) {
        Bundle args = new Bundle();
        args.putParcelable("utilsData", item);

        ProjectDetailFragment fragment = new ProjectDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setItems(List<RangePair> utils) {
        itemAdapter.setNewInstance(utils);
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragmentProjectDetail, container, false);
        rootView.findViewById(IdRes.back).setOnClickListener((v) -> {
            onBackClick(v);
        });
        rootView.findViewById(IdRes.close).setOnClickListener((v) -> {
            onCloseClick(v);
        });

        progressDialog = new ProgressDialog(getContext());

        titleView = rootView.findViewById(IdRes.title);

        // horizontal list of utils
        recyclerView = rootView.findViewById(IdRes.utilsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new UtilsAdapter();
        recyclerView.setAdapter(itemAdapter);
        // Child clicks only fire for ids registered here, so this line is what makes onItemClick
        // reachable.
        itemAdapter.addChildClickViewIds(IdRes.utilItem);
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        tabLayout = rootView.findViewById(IdRes.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps without smooth scrolling, and the pager's onPageSelected then selects this
                // same tab, which only reaches the empty onTabReselected.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        viewPager = rootView.findViewById(IdRes.viewPager);
        pagerAdapter = new UtilsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab may be missing, since tabs are only added in showDetails for one price
                // value while pages exist for every tag.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The presenter is made last, after every view and adapter its contract callbacks use has
        // been assigned.
        presenter = new ProjectSharePresenter(this, new OrderApiImpl());
        presenter.init(getActivity(), getArguments().getParcelable("utilsData"));
        presenter.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view and closes the dialog so it does not
        // outlive the fragment's views.
        presenter.destroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after the presenter calls markResultPending, the next resume gives the host
        // activity RESULT_OK with an empty intent and finishes it, and the flag is then cleared.
        if (resultPending) {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            resultPending = false;
        }
    }

    @Override
    public void markResultPending() {
        resultPending = true;
    }

    @Override
    public void setTitle(int id) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(id));
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void showDetails(OrderInfo item) {
        // Tabs are built only when the price field equals projectDetails; otherwise the tab layout
        // is left as it is while the pager still gets the data.
        if ("projectDetails".equals(item.getPrice())) {
            tabLayout.setVisibility(View.VISIBLE);
            // One tab per tag, labelled with its one-based index, so three tags give tabs 1, 2 and
            // 3, and only the first tab's custom view is marked selected.
            for (int i = 0; i < item.getTags().size(); i++) {
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(LayoutRes.tabItem);
                View rootView = tab.getCustomView();
                TextView tabTitle = rootView.findViewById(IdRes.tabText);
                tabTitle.setText(String.format(Locale.CHINA, "%d", i + 1));
                if (i == 0) {
                    rootView.setSelected(true);
                }
            }
        }

        // Sets the pager data on both branches, so the page count follows the tag count.
        pagerAdapter.setData(item);
    }

    /**
     * Each RangePair holds two resource ids: first a string shown as the label, second a drawable
     * placed above it.
     */
    public static class UtilsAdapter extends BaseQuickAdapter<RangePair, BaseViewHolder> {

        public UtilsAdapter() {
            super(LayoutRes.itemUtil);
        }

        @Override
        public void convert(BaseViewHolder holder, RangePair item) {
            TextView itemView = (TextView) holder.findView(IdRes.utilItem);
            itemView.setText(getContext().getString(item.getFirst()));
            itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getSecond(), 0, 0);
        }
    }

    /**
     * Pages come from the order set through setData, and the behavior value 1 is
     * FragmentPagerAdapter's mode that resumes only the current fragment.
     */
    public static class UtilsPagerAdapter extends FragmentPagerAdapter {
        public OrderInfo data;

        public UtilsPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            return DetailFragment.newInstance(data, position);
        }

        public void setData(OrderInfo data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // An order that is null, or whose tags are null or empty, yields no pages.
            if (data != null && data.getTags() != null && data.getTags().size() > 0) {
                return data.getTags().size();
            }
            return 0;
        }
    }
}
