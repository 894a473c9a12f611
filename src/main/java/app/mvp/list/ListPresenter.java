package app.mvp.list;

import app.mvp.BasePresenter;

/**
 * What a list screen asks of its presenter: the first page again, or the next page.
 */
public interface ListPresenter<T> extends BasePresenter {

    void refresh();

    void loadMore();

    /** Keeps the screen's filter before the list reloads. */
    default void saveState() {
    }
}
