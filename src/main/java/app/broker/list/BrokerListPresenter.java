/*
 * Builds one queryParams map from the mode tab, status, identity and four filter keys, and each
 * refresh pages brokers through ProjectDataSource.fetchProjects with that map. start loads the
 * filter options into filterData and then the first page; filter tabs do nothing until the options
 * response arrives. onTabSelected records the open filter in currentKey, currentIndex and
 * currentFilterList, and applySelected uses all three to turn a pending option name into a query
 * value. Every path that closes the panel goes through resetFilterState.
 */
package app.broker.list;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.data.model.Agent;
import app.data.model.FilterOptions;
import app.data.model.PagedResult;
import app.project.adapter.ProjectDataSource;

import java.util.HashMap;
import java.util.List;

public class BrokerListPresenter extends BaseListPresenter<Agent> {

    public final ProjectDataSource brokerRepository;
    public List<FilterOptions.FilterOption> currentFilterList;
    public FilterOptions filterData;
    public int currentIndex;
    public String currentKey;
    /**
     * Request parameters sent on every load. Keys stay once written, and resetAllFilters writes
     * empty strings rather than removing them.
     */
    public HashMap<String, String> queryParams;

    public BrokerListPresenter(BrokerListView view, ProjectDataSource brokerRepository) {
        super(view);
        this.brokerRepository = brokerRepository;
        queryParams = new HashMap<>();
        currentKey = "";
    }

    /**
     * Only the identities "company" and "store" add a parameter; any other value leaves the map
     * unchanged.
     */
    public void applyIdentity(String identity, String id) {
        if ("company".equals(identity)) {
            queryParams.put("companyId", id);
        } else if ("store".equals(identity)) {
            queryParams.put("storeId", id);
        }
    }

    @Override
    public void loadData() {
        // page and getPageSize come from the base list presenter. On success the view gets the
        // total before the page goes to onLoadSuccess; on error onLoadError runs after the shared
        // error handling.
        brokerRepository.fetchProjects(queryParams, page, getPageSize())
                .compose(new LoadingTransformer<>(view, false))
                .as(g.t.a.g_2.a((Fragment) view)).b(new ResponseConsumer<PagedResult<Agent>>(view) {
            @Override
            public void accept(PagedResult<Agent> data) throws Exception {
                super.accept(data);
                BrokerListPresenter.this.getView().showTotal(data.getTotal());
                onLoadSuccess(data);
            }
        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                onLoadError();
            }
        });
    }

    @Override
    public void start() {
        super.start();
        loadFilterData();
        refresh();
    }

    public void onAddBrokerRequested() {
        getView().openAddBroker();
        resetFilterState();
    }

    public void onSearchRequested() {
        // Sends the current nationalLogo query value to the search screen, then closes the filter
        // panel.
        getView().openSearch(queryParams.get("nationalLogo"));
        resetFilterState();
    }

    public BrokerListView getView() {
        return (BrokerListView) view;
    }

    /**
     * Clearing currentKey makes the next tab tap count as a new key, so the panel reopens. The -1
     * leaves no filter tab highlighted.
     */
    public final void resetFilterState() {
        currentKey = "";
        getView().setFilterVisible(false);
        getView().resetTabTitles(-1);
        getView().updateTabIcons(-1);
    }

    public final void loadFilterData() {
        brokerRepository.fetchFilters()
                .compose(new LoadingTransformer<>(view, false))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<FilterOptions>(view) {
                    @Override
                    public void accept(FilterOptions data) throws Exception {
                        super.accept(data);
                        // Stored once; onTabSelected returns early until this is set.
                        filterData = data;
                    }

                }, new ErrorConsumer(view));
    }

    public void applySelected(String[] selectedValues) {
        // Looks in currentFilterList for an option whose name matches the pending name of the open
        // slot. On a match, that option's value goes under currentKey, the option is marked
        // checked, the list reloads and the view records the name. Example: with currentKey
        // sortDictValue, a pending name equal to an option's name stores that option's value under
        // sortDictValue. With no pending name or no match, the query is unchanged.
        if (!TextUtils.isEmpty(selectedValues[currentIndex])) {
            for (int i = 0; i < currentFilterList.size(); i++) {
                if (selectedValues[currentIndex].equals(currentFilterList.get(i).getName())) {
                    queryParams.put(currentKey, currentFilterList.get(i).getValue());
                    currentFilterList.get(i).setChecked(selectedValues[currentIndex].equals(currentFilterList.get(i).getName()));
                    refresh();
                    getView().onFilterSelected(currentIndex, selectedValues[currentIndex]);
                    resetFilterState();
                    break;
                }
            }
        }
        // Runs in every case, so the panel closes even when nothing was applied.
        resetFilterState();
    }

    public void setTabFilter(String value) {
        resetFilterState();
        queryParams.put("nationalLogo", value);
        refresh();
    }

    /**
     * Tapping the key that is already open hides the panel and clears currentKey; any other key
     * shows the panel with that slot's options. Example: sortDictValue with currentKey empty sets
     * index 3 and shows filterData.getSort(); a second tap closes the panel.
     */
    public void onTabSelected(String key, int visibility) {
        if (filterData == null) {
            return;
        }
        // selecting the open key again closes the filter panel
        boolean sameKey = currentKey.equals(key);
        getView().setFilterVisible(!sameKey);
        currentKey = key;
        if ("activeDictValue".equals(key)) {
            currentIndex = 0;
            currentFilterList = filterData.getActive();
        } else if ("extremelyDictValue".equals(key)) {
            currentIndex = 1;
            currentFilterList = filterData.getExtremely();
        } else if ("storeAscriptionDictValue".equals(key)) {
            currentIndex = 2;
            currentFilterList = filterData.getStoreAscription();
        } else if ("sortDictValue".equals(key)) {
            currentIndex = 3;
            currentFilterList = filterData.getSort();
        }
        if (!sameKey) {
            getView().showFilterList(currentIndex, currentFilterList);
            getView().resetTabTitles(currentIndex);
            getView().updateTabIcons(currentIndex);
        } else {
            resetFilterState();
        }
    }

    public void onClearRequested() {
        resetFilterState();
    }

    /**
     * Stores empty values for the four filter keys, reloads, drops the confirmed tab names and
     * closes the panel.
     */
    public void resetAllFilters() {
        queryParams.put("activeDictValue", "");
        queryParams.put("extremelyDictValue", "");
        queryParams.put("storeAscriptionDictValue", "");
        queryParams.put("sortDictValue", "");
        refresh();
        getView().clearSelections();
        resetFilterState();
    }

    public void setStatus(int value) {
        // A non-zero status stores "2"; zero stores an empty string.
        if (value != 0) {
            queryParams.put("status", "2");
        } else {
            queryParams.put("status", "");
        }
    }

    public void setNational(boolean national) {
        // Stored as "1" or "0"; setTabFilter later overwrites this key with the tab position.
        queryParams.put("nationalLogo", national ? "1" : "0");
    }


}
