package app.reason.data;

import app.data.model.ResultMessage2;

import h.a.f_2;

/**
 * Each call returns one reason submission; time is the yyyy-MM-dd text from the date picker.
 */
public interface ReasonRepository {

  /**
   * 填写驳回原因
   */
  f_2<ResultMessage2> submitReject(String preparationId, String status, String reason);

  /**
   * 填写退起诉原因
   */
  f_2<ResultMessage2> submitChargeback(String preparationId, String reason, String time);

  /**
   * 填写退回指派原因
   */
  f_2<ResultMessage2> submitBackToRaise(String preparationId, String reason, String time);
}
