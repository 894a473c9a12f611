/*
 * Callbacks for the reason form: result, empty-input error and date row setup.
 */
package app.reason.apply;

import app.mvp.BaseView;

public interface ApplyView extends BaseView {

  /**
   * 显示结果
   */
  void showResult(String message,int type);

  /**
   * 显示错误toast
   */
  void showError(String indentity);

  /**
   * 显示填写时间限制
   */
  void showDateLimit(int labelId,int hintId);
}
