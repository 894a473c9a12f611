/*
 * Fetches one page of project records for the current account's desensitize type and unwraps the
 * response with ApiResponseTransformer.
 */
package app.project.ui3.record;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.ProjectDetail;

import io.reactivex.Observable;

import app.net.convert.ApiResponseTransformer;

public class RecordSourceImpl implements RecordSource {

  @Override public Observable<PagedResult<ProjectDetail>> fetchPage(int page, int pageSize) {
    String desensitizeType =
        AccountRouter.getService().getAccount().getDesensitizeType();
    // A fixed "1" is sent between the desensitize type and the page number.
    return ApiHolder.INSTANCE.getApi()
        .getRecordList(desensitizeType, "1", page, pageSize)
        .map(new ApiResponseTransformer<>());
  }
}
