/*
 * Lists what the progress screen can ask its presenter to do; ProgressPresenter implements it, and
 * setCode must precede start.
 */
package app.loan.progress;

import app.mvp.BasePresenter;

public interface ProgressView extends BasePresenter {
    void copyContractNo();

    void copyItemAt(int position);

    void copyOrderId();

    void copyTransactionId();

    void handleAction(String flag);

    void handleFirstAction();

    /**
     * Nothing happens unless expanded is true.
     */
    void loadProgressDetail(boolean expanded, String infoCode, String order);

    void refreshDetail();

    void reloadInfo();

    void setCode(String code);

    void showTags();

    void switchTab(int tabIndex);

    void toggleProgress();
}
