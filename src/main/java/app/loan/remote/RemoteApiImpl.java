/*
 * Implements each query by passing the current account id and the caller's map unchanged to the
 * same-named method on ApiHolder's shared API, then converting the reply with
 * ApiResponseTransformer.
 */
package app.loan.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.DashboardResponse;
import app.data.model.ReportCounts;
import app.data.model.ShareStats;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.Map;

public class RemoteApiImpl implements RemoteApi {

    @Override
    public Observable<ReportCounts> fetchSummary(Map<String, String> builder) {
        // The account id is looked up on each call rather than stored, so no state is kept between
        // queries.
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().fetchSummary(accountId, builder).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ShareStats> fetchDetails(Map<String, String> builder) {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().fetchDetails(accountId, builder).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<DashboardResponse> fetchStatus(Map<String, String> builder) {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().fetchStatus(accountId, builder).map(new ApiResponseTransformer<>());
    }

}
