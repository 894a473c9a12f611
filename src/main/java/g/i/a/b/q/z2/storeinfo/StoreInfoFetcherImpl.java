/*
 * Fetches house trend data for an id on behalf of the signed-in user. It passes the account's user
 * id and the given id to the API and maps each emission through ApiResponseTransformer.
 */
package g.i.a.b.q.z2.storeinfo;

import app.api.ApiHolder;
import app.data.model.HouseTrendResponse;
import app.account.api.AccountRouter;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class StoreInfoFetcherImpl implements StoreInfoFetcher {

    @Override
    public Observable<HouseTrendResponse> fetchStoreInfo(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getHouseTrend(userId, id).map(new ApiResponseTransformer<>());
    }
}
