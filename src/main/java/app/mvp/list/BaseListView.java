package app.mvp.list;

import java.util.List;

import app.mvp.BaseView;

/**
 * A screen showing a list its presenter loads page by page (see BaseListPresenter).
 */
public interface BaseListView<T> extends BaseView {

    /** The rows loaded so far, and whether another page may follow. */
    void showList(List<T> items, boolean hasMore);

    /** A page failed to load; the rows shown stay. */
    void showListError();

    /** The row at position changed; payload names the part to bind again. */
    void notifyItemChanged(int position, Object payload);

    /** Takes the row off the list. */
    void removeItem(T item);
}
