package app.mvp.list;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BasePresenter2;

/**
 * Loads a list page by page: refresh asks loadData for page 1, loadMore for the next page; the
 * subclass's loadData requests page and getPageSize rows and reports onLoadSuccess or onLoadError.
 * items holds every row loaded since the last refresh.
 */
public abstract class BaseListPresenter<T> extends BasePresenter2 implements ListPresenter<T> {

    public final BaseListView<T> view;
    public int page = 1;
    public final List<T> items = new ArrayList<>();
    /** The same rows as items, under the name some presenters use. */
    public final List<T> dataList = items;

    public BaseListPresenter(BaseListView<T> view) {
        this.view = view;
    }

    /** Requests page (of getPageSize rows). */
    public abstract void loadData();

    /** Starts the screen; a presenter that loads at once answers true to isAutoRefresh. */
    @Override
    public void start() {
        if (isAutoRefresh()) {
            refresh();
        }
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public int getPageSize() {
        return 20;
    }

    /** Without paging, the first page is the whole list. */
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void refresh() {
        page = 1;
        loadData();
    }

    /** The same as refresh: the list from its first page. */
    public void reload() {
        refresh();
    }

    /** Kept for screens that save their filter before reloading; there is nothing to keep here. */
    @Override
    public void saveState() {
    }

    @Override
    public void loadMore() {
        page++;
        loadData();
    }

    public void onLoadSuccess(PageData<T> result) {
        if (page == 1) {
            items.clear();
        }
        List<T> rows = result.getList();
        if (rows != null) {
            items.addAll(rows);
        }
        boolean hasMore = isPagingEnabled() && rows != null && !rows.isEmpty() && items.size() < result.getTotal();
        view.showList(new ArrayList<>(items), hasMore);
    }

    public void onLoadError() {
        if (page > 1) {
            page--;
        }
        view.showListError();
    }
}
