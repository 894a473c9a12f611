/*
 * Loads the red-bag receive statistics for the current account's user id through the shared API,
 * and maps each response through ApiResponseTransformer.
 */
package app.clockin.model;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.RedbagSummary;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteDataSource implements DataSource {

    @Override
    public Observable<RedbagSummary> loadItems() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .getRedbagReceiveStatistics(userId)
                .map(new ApiResponseTransformer<>());
    }
}
