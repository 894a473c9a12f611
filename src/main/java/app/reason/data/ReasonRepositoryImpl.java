/*
 * Sends each reason to its own API endpoint, tagged with the desensitize type of the account that
 * is current at call time. Each raw response is mapped through ApiResponseTransformer into a
 * ResultMessage2.
 */
package app.reason.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ResultMessage2;

import io.reactivex.Observable;

import app.net.convert.ApiResponseTransformer;

public class ReasonRepositoryImpl implements ReasonRepository {

  @Override public Observable<ResultMessage2> submitReject(String preparationId, String status,
      String reason) {
    String desensitizeType =
        AccountRouter.getService().getAccount().getDesensitizeType();
    // A fixed "2" is sent between status and reason.
    return ApiHolder.INSTANCE.getApi()
        .submitRejectReason(desensitizeType, preparationId, status, "2", reason)
        .map(new ApiResponseTransformer<>());
  }

  @Override public Observable<ResultMessage2> submitChargeback(String preparationId, String reason,
      String time) {
    String desensitizeType =
        AccountRouter.getService().getAccount().getDesensitizeType();
    // time is the yyyy-MM-dd string that the reason form stores through setDate.
    return ApiHolder.INSTANCE.getApi()
        .submitChargebackReason(desensitizeType, preparationId, reason, time)
        .map(new ApiResponseTransformer<>());
  }

  @Override public Observable<ResultMessage2> submitBackToRaise(String preparationId, String reason,
      String time) {
    String desensitizeType =
        AccountRouter.getService().getAccount().getDesensitizeType();
    return ApiHolder.INSTANCE.getApi()
        .submitBackToRaiseReason(desensitizeType, preparationId, reason, time)
        .map(new ApiResponseTransformer<>());
  }
}
