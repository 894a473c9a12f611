/*
 * Fetches the signed-in user's collection with a fixed second argument of "1" and maps the API
 * response through ApiResponseTransformer into a PagedResult of ProjectItem.
 */
package app.project.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ProjectRepoImpl implements ProjectRepo {
    @Override
    public Observable<PagedResult<ProjectItem>> fetchProjects() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getMyCollection(userId, "1")
                .map(new ApiResponseTransformer<>());
    }
}
