/*
 * Implements SolvoNorModel over the shared API client and passes each response through
 * ApiResponseTransformer.
 */
package app.solvonor.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.CommonLanguages;
import app.net.convert.ApiResponseTransformer;
import io.reactivex.Observable;

public class SolvoNorRepository
    implements SolvoNorModel {
  @Override
  public Observable<CommonLanguages> fetchExpressions() {
    // The account id is read on each call, so the list follows the current account; the fixed "1"
    // is passed as findLanguage's second argument.
    String accountId = AccountRouter.getService().getAccount().getId();
    return ApiHolder.INSTANCE
        .getApi()
        .findLanguage(accountId, "1")
        .map(new ApiResponseTransformer<>());
  }

  @Override
  public Observable<BaseResponse> removeExpression(String id) {
    return ApiHolder.INSTANCE
        .getApi()
        .deleteLanguage(id)
        .map(new ApiResponseTransformer<>());
  }
}
