/*
 * Network calls for the three reason actions. Reject carries a status, while chargeback and
 * backToRaise carry a time string instead.
 */
package app.reason.data;

import app.data.model.ResultMessage2;

import io.reactivex.Observable;

public interface ReasonRepository {

  /**
   * 填写驳回原因
   */
  Observable<ResultMessage2> submitReject(String preparationId, String status, String reason);

  /**
   * 填写退起诉原因
   */
  Observable<ResultMessage2> submitChargeback(String preparationId, String reason, String time);

  /**
   * 填写退回指派原因
   */
  Observable<ResultMessage2> submitBackToRaise(String preparationId, String reason, String time);
}
