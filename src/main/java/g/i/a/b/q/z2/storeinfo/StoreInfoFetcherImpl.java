package g.i.a.b.q.z2.storeinfo;

import app.api.ApiHolder;
import app.data.model.HouseTrendResponse;
import app.account.api.AccountRouter;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class StoreInfoFetcherImpl implements StoreInfoFetcher {

    @Override
    public f_2<HouseTrendResponse> fetchStoreInfo(String id) {
        // Every request sends the signed-in account's user id along with the store id.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getHouseTrend(userId, id).u(new ApiResponseTransformer<>());
    }
}
