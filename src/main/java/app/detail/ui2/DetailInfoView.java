/*
 * Adds contact submission and code-keyed info queries to the BasePresenter contract.
 */
package app.detail.ui2;

import app.mvp.BasePresenter;

public interface DetailInfoView extends BasePresenter {

    void submitContact();

    void queryInfo(String code);
}
