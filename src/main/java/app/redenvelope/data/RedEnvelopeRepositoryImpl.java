/*
 * Fetches red envelope totals and pages from the shared API for the current account and city. Each
 * response is unwrapped with ApiResponseTransformer.
 */
package app.redenvelope.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ListDataWrapper;
import app.data.model.PagedResult;
import app.data.model.RedBagInfo;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class RedEnvelopeRepositoryImpl implements RedEnvelopeRepository {
    @Override
    public Observable<ListDataWrapper> fetchSummary() {
        // Account and city ids are read on every call rather than stored, so each request uses
        // whichever account and city are current at that moment.
        String accountId = AccountRouter.getService().getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getRedbagProvideStatistics(accountId, cityId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<PagedResult<RedBagInfo>> fetchPage(int page, int count) {
        String accountId = AccountRouter.getService().getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        // page and count are passed straight through to the list endpoint.
        return ApiHolder.INSTANCE.getApi().getRedbagProvideList(accountId, cityId, page, count).map(new ApiResponseTransformer<>());
    }
}
