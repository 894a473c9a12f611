package app.solvonor.data;

import app.data.model.BaseResponse;
import app.data.model.CommonLanguages;
import h.a.f_2;

/**
 * Data source for the expression list and for deleting a single expression by id.
 */
public interface SolvoNorModel {
  f_2<CommonLanguages> fetchExpressions();

  f_2<BaseResponse> removeExpression(String id);
}
