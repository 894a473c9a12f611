/*
 * Implements CompanyApi by reading the signed-in account's id from AccountRouter and passing it,
 * with the caller's argument, to an ApiHolder endpoint. Each raw response is then mapped through
 * ApiResponseTransformer.
 */
package app.company.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AgentReport;
import app.data.model.AmountSummary2;
import app.data.model.StatisticsResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.HashMap;

public class CompanyApiImpl implements CompanyApi {
    @Override
    public Observable<AmountSummary2> addCompany(HashMap<String, String> param) {
        // The id is read on every call, so each request uses whichever account is current when the
        // method runs.
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .submit(id, param)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<StatisticsResponse.CountStatistics> addStore(HashMap<String, String> par) {
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .queryCountStatistics(id, par)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<AgentReport> queryCompany(String yearMonth) {
        // The account id is sent as the agent id alongside the year-month string.
        String idagent = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getStoreDetails(idagent, yearMonth)
                .map(new ApiResponseTransformer<>());
    }
}
