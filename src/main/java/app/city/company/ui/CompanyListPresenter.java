/*
 * Presenter contract for the company list; adds nothing to BasePresenter.
 */
package app.city.company.ui;

import app.mvp.BasePresenter;

public interface CompanyListPresenter extends BasePresenter {
}
