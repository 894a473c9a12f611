/*
 * Each query reads the current account id, calls the matching method on the shared API from
 * ApiHolder, and maps the emitted response through a new ApiResponseTransformer.
 */
package app.city.data2;

import app.api.ApiHolder;
import app.data.model.StatisticsResponse;
import app.account.api.AccountRouter;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.Map;

public class OrderDataSourceImpl implements OrderDataSource {

    @Override
    public Observable<StatisticsResponse.ChartOption> queryPage(String startTime, String endTime) {
        // The account id is read when this method is called, not when the Observable is
        // subscribed, so a later account switch does not change a query that is already built.
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .queryChartOption(
                        accountId,
                        startTime,
                        endTime
                ).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<StatisticsResponse> querySummary() {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .queryStatistics(accountId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<StatisticsResponse.CountStatistics> submitParams(Map<String, String> params) {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .queryCountStatistics(accountId, params)
                .map(new ApiResponseTransformer<>());
    }
}
