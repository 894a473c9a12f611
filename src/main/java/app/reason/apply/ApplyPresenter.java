/*
 * Presenter contract for the reason form: set the action, record a date, submit the reason.
 */
package app.reason.apply;

import app.mvp.BasePresenter;

public interface ApplyPresenter extends BasePresenter {

  /**
   * 提交备注
   *
   * @param reason 备注事由
   */
  void submitReason(String reason);

  void init(String indentity, String preparationId, String status);

  /**
   * 设置日期
   */
  void setDate(String date);
}
