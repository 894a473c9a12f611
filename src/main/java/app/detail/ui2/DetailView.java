/*
 * View contract DetailPresenter calls to show a company, an error, or close.
 */
package app.detail.ui2;

import app.mvp.BaseView;
import app.data.model.CompanyUser;

public interface DetailView extends BaseView {

    void showInfo(CompanyUser info);

    void closeView();

    void showError();
}
