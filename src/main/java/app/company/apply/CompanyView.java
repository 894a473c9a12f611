/*
 * Callbacks for the company form: input error, loaded record, finished submit.
 */
package app.company.apply;

import app.data.model.CompanyResponse;

import app.mvp.BaseView;

public interface CompanyView extends BaseView {

  void showInputError();

  void showCompany(CompanyResponse.CompanyManage company);

  void onSubmitFinished(String message);
}
