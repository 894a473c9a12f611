/*
 * Fetches projects for the current account, its shop and the currently selected city in one
 * network call.
 */
package app.project.source2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.HotProjectResult;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class ProjectDataSourceImpl implements ProjectDataSource {
    @Override
    public Observable<PagedResult<HotProjectResult>> fetchProjects() {
        String accountId = AccountRouter.getService().getAccount().getId();
        String shopId = AccountRouter.getService().getAccount().getShopId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        // An empty string fills the third argument, and the response passes through
        // ApiResponseTransformer before it reaches the presenter.
        return ApiHolder.INSTANCE.getApi()
                .getSupermarket(accountId, shopId, "", cityId)
                .map(new ApiResponseTransformer<>());
    }
}
