/*
 * Implements both project calls against the shared API holder. Each request carries the signed-in
 * user's id, and each response is mapped through ApiResponseTransformer. The user id is read when
 * the method is called, before anything subscribes.
 */
package app.project.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ApiResponse;
import app.data.model.UserProfile;

import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.Map;

public class ProjectApiImpl implements ProjectApi {

    @Override
    public Observable<ApiResponse> queryProjects(Map<String, String> params) {
        // The params map is passed on as given, alongside the user id.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .queryProjects(userId, params)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<UserProfile> fetchProjectDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .fetchProjectDetail(userId, id)
                .map(new ApiResponseTransformer<>());
    }
}
