/*
 * Loads projects matching a keyword from SearchService and shows them as a single page, keeps each
 * item's selected flag, and submits the selected project ids. A load runs once when start is
 * called and again on each search. Every loaded item's expanded flag follows the CityPrefs
 * setting. submitSelected joins the selected ids with commas, calls searchStores, shows the
 * server's message and, when the response code is 1, asks the view to finish with a result.
 */
package app.order.ui;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import app.data.model.BaseResponse;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.shop.search.api.SearchService;
import app.prefs.CityPrefs;

public class OrderSearchPresenter extends BaseListPresenter<ProjectItem> implements ListPresenter<ProjectItem> {

    public final SearchService repository;
    /**
     * Stays null until the first search call, and is sent as is with every later load.
     */
    public String keyword;

    public OrderSearchPresenter(OrderListView view, SearchService repository) {
        super(view);
        this.repository = repository;
    }

    @Override
    public void loadData() {
        // keyword is still null on the first load, which start() begins before any search is
        // typed.
        repository.searchShops(keyword, page, getPageSize())
                .doOnNext(it -> {
                    // Runs on each page before the consumers see it, so every item is marked
                    // expanded unless CityPrefs says to hide gains.
                    for (ProjectItem item: it.getList()) {
                        item.setExpanded(!CityPrefs.isHideGains());
                    }
                })
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment)view))
                .b(new ResponseConsumer<PagedResult<ProjectItem>>(view) {
                    @Override
                    public void accept(PagedResult<ProjectItem> t) throws Exception {
                        super.accept(t);
                        // The base consumer runs first, then onLoadSuccess hands the page to the
                        // list logic.
                        onLoadSuccess(t);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        super.accept(t);
                        // Any load error runs the base error handling, then onLoadError resets the
                        // list's loading state.
                        onLoadError();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        // Loads at once on start; the fragment calls start only after its adapter exists.
        refresh();
    }

    public boolean shouldShowLoading() {
        return false;
    }

    public void toggleSelect(int position) {
        // Flips the flag on the item held in the presenter's list, so submitSelected later reads
        // the same state that the icon shows.
        items.get(position).setSelected(!items.get(position).isSelected());
        // the "select" payload only rebinds the selection icon
        getOrderView().notifyItemChanged(position, "select");
    }

    public void search(String keyword) {
        // The keyword is stored before refresh so that loadData sends the new value.
        this.keyword = keyword;
        refresh();
    }

    public void submitSelected() {
        StringBuilder projectIds = new StringBuilder();
        // Walks every loaded item and appends each selected item's id with a comma. For example,
        // selected ids 7 and 12 give "7,12,".
        for (int i = 0; i < items.size(); i ++) {
            if (items.get(i).isSelected()) {
                projectIds.append(items.get(i).getProjectId()).append(",");
            }
        }
        // An empty builder means nothing is selected. A tip is shown and no request is sent.
        if (projectIds.length() == 0) {
            getOrderView().showToastById(StringRes.select_none_tip);
            return;
        }
        // Drops the trailing comma, turning "7,12," into "7,12".
        String ids = projectIds.substring(0, projectIds.length() - 1);
        repository.searchStores(ids)
                .compose(new LoadingTransformer<>(view, false))
                .as(g.t.a.g_2.a((Fragment)view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse data) throws Exception {
                        super.accept(data);
                        // Only code 1 counts as success and closes the screen. Any other code
                        // shows the message and leaves the selection as it is.
                        if (data.getCode() == 1) {
                            view.showToast(data.getMessage());
                            getOrderView().finishWithResult();
                        } else {
                            view.showToast(data.getMessage());
                        }
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public int getPageSize() {
        // Asking for Integer.MAX_VALUE items per page requests the whole result as one page.
        return Integer.MAX_VALUE;
    }

    public OrderListView getOrderView() {
        return (OrderListView) view;
    }
}
