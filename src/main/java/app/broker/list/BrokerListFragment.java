/*
 * Broker list screen: a top TabLayout switches between two list modes, and a row of four filter
 * tabs opens a shared option grid inside filterLayout. Clicks go to BrokerListPresenter, which
 * keeps the query map and calls back through BrokerListView to relabel tabs, show options and
 * report the total. Each filter slot from 0 to 3 has its own FilterAdapter, a pending pick in
 * selectedIds and a confirmed label in selectedNames. A pick becomes a query value only when
 * confirm passes selectedIds to applySelected. Broker rows open a phone card, a chat session or
 * the details route, and a ProjectApiUtil event on the EventBus reloads the list.
 */
package app.broker.list;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.Agent;
import app.data.model.FilterOptions;
import app.dialog.ui.BaseDialogHost;
import app.launcher.CardDetailLauncher;
import app.project.adapter.FilterAdapter;
import app.project.adapter.ProjectDataSourceImpl;
import app.project.adapter.ProjectSummaryAdapter;
import app.project.api.ProjectApiUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.sankuai.waimai.router.Router;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BrokerListFragment extends BaseDialogHost<Agent> implements BrokerListView {

    public TextView countText;
    /**
     * Holds the iv_add view, which is hidden while the second top tab is selected.
     */
    public ImageView tabArrow;
    public LinearLayout filterLayout;
    /**
     * Option grid for the filter panel; this field hides the base class's recyclerView, which
     * holds the broker list and is reached as super.recyclerView.
     */
    public RecyclerView recyclerView;

    /**
     * Arrays indexed by filter slot (0 active, 1 extremely, 2 store ascription, 3 sort), matching
     * the presenter's currentIndex. selectedIds holds the option name tapped but not yet
     * confirmed, and selectedNames holds the confirmed name shown on the tab.
     */
    public FilterAdapter[] filterAdapters;
    public String[] selectedIds, selectedNames;
    public TextView firstTabText, secondTabText, thirdTabText, fourthTabText;

    /**
     * Set from the top tab (true for position 0) and sent as nationalLogo when broker details are
     * opened.
     */
    public boolean isNational;


    /**
     * Records the tapped option's name as the pending pick for slot index and highlights it; the
     * query stays unchanged until confirm. items is the list captured when showFilterList attached
     * this handler.
     */
    private void onFilterItemClick(int index, List<FilterOptions.FilterOption> items, BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.filter_item) {
            selectedIds[index] = items.get(position).getName();
            filterAdapters[index].setSelectedValue(items.get(position).getName());
            filterAdapters[index].notifyDataSetChanged();
        }
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onSearchClick(View view) {
        getPresenter().onSearchRequested();
    }

    /**
     * A tap on the panel's own background closes it through onClearRequested and leaves every
     * selection as it is.
     */
    private void onFilterClick(View view) {
        getPresenter().onClearRequested();
    }

    private void onAddBrokerClick(View view) {
        getPresenter().onAddBrokerRequested();
    }

    /**
     * Dispatches on the child ids registered in onCreateView and reads the Agent from the
     * adapter's data at position.
     */
    private void onBrokerItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (IdRes.call_btn == view.getId()) {
            CardDetailLauncher.launch(getContext(), ((Agent) adapter.getData().get(position)).getAgentPhone());
        } else if (IdRes.message_btn == view.getId()) {
            NimUIKit.startSendMessage("");
            NimUIKit.startP2PSession(getContext(), ((Agent) adapter.getData().get(position)).getAgentId(), ((Agent) adapter.getData().get(position)).getAgentName());
        } else if (IdRes.item_root == view.getId()) {
            // The details route gets the current mode flag and the agent id.
            DefaultUriRequest rb = new PostcardRequest(this, "/start_broker_details");
            rb.putExtra("nationalLogo", isNational);
            rb.putExtra("id", ((Agent) adapter.getData().get(position)).getAgentId());
            Router.startUri(rb);
        }
    }

    private void onResetAllClick(View view) {
        getPresenter().resetAllFilters();
    }

    private void onConfirmClick(View view) {
        // Passes every slot's pending pick, but the presenter reads only the slot of the open
        // filter tab.
        getPresenter().applySelected(selectedIds);
    }

    private void onActiveFilterClick(View view) {
        // Each filter tab sends the query key that the presenter maps to its slot; tapping the
        // open tab again closes the panel.
        getPresenter().onTabSelected("activeDictValue",
                filterLayout.getVisibility());
    }

    private void onExtremelyFilterClick(View view) {
        getPresenter().onTabSelected("extremelyDictValue",
                filterLayout.getVisibility());
    }

    private void onStoreFilterClick(View view) {
        getPresenter().onTabSelected("storeAscriptionDictValue",
                filterLayout.getVisibility());
    }

    private void onSortFilterClick(View view) {
        getPresenter().onTabSelected("sortDictValue",
                filterLayout.getVisibility());
    }

    /**
     * Packs the arguments that onCreateView reads. nationalLogo picks the first top tab (true
     * selects tab 1) and goes to the presenter; when isInputId is true, "indentity" and id are
     * passed to applyIdentity.
     */
    public static BrokerListFragment newInstance(boolean nationalLogo, boolean isInputId, String indentity, String id) {
        Bundle args = new Bundle();
        args.putBoolean("nationalLogo", nationalLogo);
        args.putBoolean("isInputId", isInputId);
        args.putString("indentity", indentity);
        args.putString("id", id);
        BrokerListFragment fragment = new BrokerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_broker_list, container, false);
        // Paired with the unregister(this) call in onDestroyView.
        EventBus.getDefault().register(this);

        view.findViewById(IdRes.iv_back).setOnClickListener(this::onBackClick);
        view.findViewById(IdRes.iv_search).setOnClickListener(this::onSearchClick);
        tabArrow = view.findViewById(IdRes.iv_add);
        view.findViewById(IdRes.iv_add).setOnClickListener(this::onAddBrokerClick);
        countText = view.findViewById(IdRes.tv_count);
        refreshLayout = view.findViewById(IdRes.refresh_layout);
        // The broker list goes into the base class's recyclerView; the field of the same name in
        // this class is the filter grid.
        super.recyclerView = view.findViewById(IdRes.recycler_view);
        super.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectSummaryAdapter();
        adapter.setEmptyView(LayoutRes.layout_empty);
        // Runs only after recyclerView and adapter are assigned above.
        initAdapter();
        adapter.addChildClickViewIds(IdRes.call_btn, IdRes.message_btn, IdRes.item_root);
        adapter.setOnItemChildClickListener(this::onBrokerItemClick);

        TabLayout tabTitle = view.findViewById(IdRes.tab_layout);
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 hides the add button; position 0 shows detailed items and sets
                // isNational.
                tabArrow.setVisibility(1 == tab.getPosition() ? View.GONE : View.VISIBLE);
                // The listener also fires while the tabs are added and selected below, before the
                // presenter is created, and this guard skips the query update at that point. Later
                // switches store the tab position as nationalLogo and reload.
                if (presenter != null) {
                    getPresenter().setTabFilter(String.valueOf(tab.getPosition()));
                }
                ((ProjectSummaryAdapter) adapter).setDetailed(tab.getPosition() == 0);
                isNational = tab.getPosition() == 0;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        String[] titles = getContext().getResources().getStringArray(ArrayRes.broker_tabs);
        for (String title : titles) {
            TabLayout.Tab tab = tabTitle.newTab();
            View customTab = LayoutInflater.from(getActivity()).inflate(LayoutRes.item_tab_title, null);
            TextView tabText = customTab.findViewById(IdRes.title);
            tabText.setText(title);
            tab.setCustomView(customTab);
            tabTitle.addTab(tab);
        }
        // When nationalLogo is true, tab 1 is selected; otherwise tab 0, already selected as the
        // first tab added, stays selected.
        tabTitle.getTabAt(getArguments().getBoolean("nationalLogo") ? 1 : 0).select();
        firstTabText = view.findViewById(IdRes.tv_active);
        secondTabText = view.findViewById(IdRes.tv_extremely);
        thirdTabText = view.findViewById(IdRes.tv_store_ascription);
        fourthTabText = view.findViewById(IdRes.tv_sort);
        filterLayout = view.findViewById(IdRes.layout_filter);
        recyclerView = view.findViewById(IdRes.recycler_filter);
        // The option grid uses four columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // One slot per filter tab; the presenter's currentIndex indexes these arrays.
        filterAdapters = new FilterAdapter[4];
        selectedIds = new String[4];
        selectedNames = new String[4];
        for (int i = 0; i < filterAdapters.length; i++) {
            filterAdapters[i] = new FilterAdapter();
        }
        view.findViewById(IdRes.tv_reset).setOnClickListener(this::onResetAllClick);
        view.findViewById(IdRes.tv_confirm).setOnClickListener(this::onConfirmClick);
        firstTabText.setOnClickListener(this::onActiveFilterClick);
        secondTabText.setOnClickListener(this::onExtremelyFilterClick);
        thirdTabText.setOnClickListener(this::onStoreFilterClick);
        fourthTabText.setOnClickListener(this::onSortFilterClick);
        filterLayout.setOnClickListener(this::onFilterClick);
        presenter = new BrokerListPresenter(this, new ProjectDataSourceImpl());
        // Status 0 stores an empty status parameter.
        getPresenter().setStatus(0);
        getPresenter().setNational(getArguments().getBoolean("nationalLogo"));
        if (getArguments().getBoolean("isInputId")) {
            getPresenter().applyIdentity(getArguments().getString("indentity"), getArguments().getString("id"));
        }
        // Loads the filter options and then the first page of brokers.
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the setup in onCreateView: the presenter is detached and the EventBus
        // subscription is removed.
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showTotal(int value) {
        // With zero results the empty layout is set again before the count text is updated.
        if (value == 0) {
            adapter.setEmptyView(LayoutRes.layout_empty);
        }
        countText.setText(String.format(getString(StringRes.broker_total_format), value));
    }

    @Override
    public void resetTabTitles(int index) {
        firstTabText.setText(getString(StringRes.filter_active));
        secondTabText.setText(getString(StringRes.filter_extremely));
        thirdTabText.setText(getString(StringRes.filter_store_ascription));
        fourthTabText.setText(getString(StringRes.filter_sort));
        firstTabText.setTextColor(Color.parseColor("#999999"));
        secondTabText.setTextColor(Color.parseColor("#999999"));
        thirdTabText.setTextColor(Color.parseColor("#999999"));
        fourthTabText.setTextColor(Color.parseColor("#999999"));
        updateTabText(index);
        for (int i = 0; i < selectedNames.length; i++) {
            if (!TextUtils.isEmpty(selectedNames[i])) {
                updateTabText(i);
            }
        }
    }

    @Override
    public void onFilterSelected(int index, String text) {
        selectedNames[index] = text;
        selectedIds[index] = "";
    }

    @Override
    public void setFilterVisible(boolean visible) {
        filterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFilterList(int index, List<FilterOptions.FilterOption> items) {
        if (filterAdapters[index].getData().size() == 0) {
            filterAdapters[index].addData(items);
        }
        filterAdapters[index].addChildClickViewIds(IdRes.filter_item);
        filterAdapters[index].setOnItemChildClickListener((adapter, view, position) -> onFilterItemClick(index, items, adapter, view, position));
        filterAdapters[index].setSelectedValue(selectedNames[index]);
        recyclerView.setAdapter(filterAdapters[index]);
    }

    public BrokerListPresenter getPresenter() {
        return (BrokerListPresenter) presenter;
    }

    @Override
    public void openAddBroker() {
        Router.startUri(getContext(), "/start_broker_add");
    }

    @Override
    public void openSearch(String nationalFlag) {
        // nationalFlag is the presenter's current nationalLogo query value, sent as a string
        // extra.
        DefaultUriRequest request = new PostcardRequest(this, "/start_broker_list_search");
        request.putExtra("nationalLogo", nationalFlag);
        Router.startUri(request);
    }

    @Override
    public void updateTabIcons(int index) {
        firstTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_normal, 0);
        secondTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_normal, 0);
        thirdTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_normal, 0);
        fourthTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_normal, 0);
        updateTabIcon(index);
    }

    @Override
    public void clearSelections() {
        selectedNames = new String[4];
    }


    /**
     * Delivered on the main thread; a ProjectApiUtil event makes the presenter refresh the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectApiUtil notifyEvent) {
        presenter.refresh();
    }

    /**
     * Shows the confirmed name of slot index, or the slot's default label when none is set, in the
     * highlight color. Indexes outside 0 to 3 change nothing.
     */
    public final void updateTabText(int index) {
        switch (index) {
            case 0:
                firstTabText.setText(TextUtils.isEmpty(selectedNames[index]) ? getString(StringRes.filter_active) : selectedNames[index]);
                firstTabText.setTextColor(Color.parseColor("#334485"));
                break;
            case 1:
                secondTabText.setText(TextUtils.isEmpty(selectedNames[index]) ? getString(StringRes.filter_extremely) : selectedNames[index]);
                secondTabText.setTextColor(Color.parseColor("#334485"));
                break;
            case 2:
                thirdTabText.setText(TextUtils.isEmpty(selectedNames[index]) ? getString(StringRes.filter_store_ascription) : selectedNames[index]);
                thirdTabText.setTextColor(Color.parseColor("#334485"));
                break;
            case 3:
                fourthTabText.setText(TextUtils.isEmpty(selectedNames[index]) ? getString(StringRes.filter_sort) : selectedNames[index]);
                fourthTabText.setTextColor(Color.parseColor("#334485"));
                break;
        }
    }

    /**
     * Gives slot index the selected arrow; other indexes change nothing.
     */
    public final void updateTabIcon(int index) {
        switch (index) {
            case 0:
                firstTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_selected, 0);
                break;
            case 1:
                secondTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_selected, 0);
                break;
            case 2:
                thirdTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_selected, 0);
                break;
            case 3:
                fourthTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_selected, 0);
                break;
        }
    }
}
