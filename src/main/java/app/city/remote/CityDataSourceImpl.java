package app.city.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import h.a.f_2;

public class CityDataSourceImpl implements CityDataSource {
    @Override
    public f_2<ShareStatsResponse> fetchCity() {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String cityCode = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getCityInfo(accountId, cityCode).u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<PagedResult<RedbagProject>> fetchPage(int pageNo, int pageSize) {
        String accountId = AccountRouter.getService().getAccount().getAccountId();
        String cityCode = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getRedbagPage(accountId, cityCode, pageNo, pageSize).u(new ApiResponseTransformer<>());
    }
}
