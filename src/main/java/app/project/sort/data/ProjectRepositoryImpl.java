/*
 * Builds the two network calls for the sort screen from the signed-in account's id and shop id,
 * read at call time. fetchProjects also sends the current city id, and fetchProjectDetail sends
 * the JSON sort list. Both pass the fixed chooseWay value "1" and map the response through
 * ApiResponseTransformer.
 */
package app.project.sort.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.HotProjectResult;
import app.data.model.PagedResult;
import app.service.ServiceLocator;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public Observable<PagedResult<HotProjectResult>> fetchProjects() {
        String customerId = AccountRouter.getService().getAccount().getId();
        String shopId = AccountRouter.getService().getAccount().getShopId();
        String chooseWay = "1";
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi()
                .getSupermarket(customerId, shopId, chooseWay, cityId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchProjectDetail(String json) {
        String customerId = AccountRouter.getService().getAccount().getId();
        String shopId = AccountRouter.getService().getAccount().getShopId();
        String chooseWay = "1";
        return ApiHolder.INSTANCE.getApi()
                .sortProjects(customerId, shopId, json, chooseWay)
                .map(new ApiResponseTransformer<>());
    }
}
