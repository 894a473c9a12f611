/*
 * Declares display callbacks for a detail screen: status states, counts, tab and page position,
 * toasts, and whether more pages can load, with a message.
 */
package app.broker.detail;

import app.mvp.BasePresenter;

public interface DetailView extends BasePresenter {
    void showTitle(String time);

    void showEmpty();

    void showError(String errorMessage);

    void showCount(int count);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void setTabIndex(int index);

    void setPageIndex(int pageIndex);

    void setEnabledWithMessage(boolean canLoadMore,String message);

    void showToast(String message);
}
