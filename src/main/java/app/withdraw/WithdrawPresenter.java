/*
 * Presenter for the withdraw screen, adding a history-click action.
 */
package app.withdraw;

import app.mvp.BasePresenter;

public interface WithdrawPresenter extends BasePresenter {

    void onHistoryClicked();
}
