package app.loan.progress;

import app.mvp.BasePresenter;

/**
 * Actions the screen asks the presenter to run.
 */
public interface ProgressView extends BasePresenter {
    void copyContractNo();

    void copyItemAt(int i);

    void copyOrderId();

    void copyTransactionId();

    void handleAction(String str);

    void handleFirstAction();

    void loadProgressDetail(boolean z, String str, String str2);

    void refreshDetail();

    void reloadInfo();

    void setCode(String str);

    void showTags();

    void switchTab(int i);

    void toggleProgress();
}
