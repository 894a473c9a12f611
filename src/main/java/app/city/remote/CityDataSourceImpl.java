/*
 * Builds each request from the signed-in account id and the currently selected city id, then maps
 * the API's wrapped response through ApiResponseTransformer to its payload.
 */
package app.city.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class CityDataSourceImpl implements CityDataSource {
    @Override
    public Observable<ShareStatsResponse> fetchCity() {
        // Both ids are read when the method is called, not when the Observable is subscribed, so a
        // later city switch needs a new call.
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String cityCode = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getCityInfo(accountId, cityCode).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<RedbagProject>> fetchPage(int pageNo, int pageSize) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String cityCode = ServiceLocator.getService().getCurrentCity().getId();
        // pageNo and pageSize are forwarded unchanged, along with the same account and city ids.
        return ApiHolder.INSTANCE.getApi().getRedbagPage(accountId, cityCode, pageNo, pageSize).map(new ApiResponseTransformer<>());
    }
}
