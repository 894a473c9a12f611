/*
 * Implements ProjectApi on top of the shared remote API. Each call reads the current account id
 * from AccountRouter, passes it as the first request argument and maps the response through
 * ApiResponseTransformer. No state is kept between calls, so a change of account applies to the
 * next request. fetchProject is served by the getMessageDetail endpoint.
 */
package app.project.api3;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.Notification2;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ProjectApiImpl implements ProjectApi {
    @Override
    public Observable<Notification2> fetchProject(String projectId, String id) {
        final String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getMessageDetail(accountId, projectId, id)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<Notification2>> fetchProjectList(int status, String filter,
                                                            int page, int pageSize) {
        final String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .fetchProjectList(accountId, status, filter, page, pageSize)
                .map(new ApiResponseTransformer<>());
    }
}
