/*
 * Loads a project's building tabs from the shared API. The project ID is paired with the current
 * account's user ID, and the raw response is mapped through ApiResponseTransformer.
 */
package app.project.detail.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.HouseInfo;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public Observable<List<HouseInfo>> loadTabs(String projectId) {
        // This is read per call, so a change of account takes effect on the next load.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getProjectTabs(userId, projectId).map(new ApiResponseTransformer<>());
    }
}
