package app.order.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.HouseDynamic;
import app.data.model.LikedItem;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

/**
 * Every method reads the account's user id when it is called. A stream built before the signed-in
 * account changes still carries the old id.
 */
public class OrderRepository implements OrderApi {

    @Override
    public f_2<LikedItem> loadOrders(String timeFilter,
        String dynamicType, String page) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        f_2<LikedItem> observable =
            ApiHolder.INSTANCE.getApi().fetchSearchTips(userId, timeFilter, dynamicType, page)
                .u(new ApiResponseTransformer<>());
        return observable;
    }

    @Override
    public f_2<HouseDynamic> loadOrderDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // Detail lookups send the same user id along with the record id.
        f_2<HouseDynamic> observable =
            ApiHolder.INSTANCE.getApi().getHousesDynamicDetails(userId, id)
                .u(new ApiResponseTransformer<>());
        return observable;
    }

    @Override
    public f_2<LikedItem> loadWithdrawals(String timeFilter,
        String dynamicType, String page) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        f_2<LikedItem> observable =
            ApiHolder.INSTANCE.getApi().fetchSuggestions(userId, timeFilter, dynamicType, page)
                .u(new ApiResponseTransformer<>());
        return observable;
    }

    @Override
    public f_2<HouseDynamic> loadWithdrawDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        f_2<HouseDynamic> observable =
            ApiHolder.INSTANCE.getApi().getEconomicCircleDetails(userId, id)
                .u(new ApiResponseTransformer<>());
        return observable;
    }

}
