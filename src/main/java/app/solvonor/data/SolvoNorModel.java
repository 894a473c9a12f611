/*
 * Data source for the list screen: fetch the wrapped entry list, or delete one entry by id, each
 * as an Observable.
 */
package app.solvonor.data;

import app.data.model.BaseResponse;
import app.data.model.CommonLanguages;
import io.reactivex.Observable;

public interface SolvoNorModel {
  Observable<CommonLanguages> fetchExpressions();

  Observable<BaseResponse> removeExpression(String id);
}
