/*
 * Contract for the company form presenter: validate and submit the form, and record which company
 * id is being edited.
 */
package app.company.apply;

import app.mvp.BasePresenter;

public interface CompanyPresenter extends BasePresenter {

  /**
   * 提交单位
   */
  public void submitCompany(String companyName, String area, String address, String username,
      String phone, int type, String locationText, boolean openCloseImage,
      String backgroundImagePath);

  void loadCompany(String id);
}
