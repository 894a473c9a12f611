/*
 * Implements OrderApi by reading the signed-in account's user id on each call and passing it, with
 * the caller's arguments, to the shared API client. Each response is mapped through
 * ApiResponseTransformer to the model type the interface promises. Nothing is cached, so every
 * call starts with a fresh account lookup.
 */
package app.order.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.HouseDynamic;
import app.data.model.LikedItem;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class OrderRepository implements OrderApi {

    @Override
    public Observable<LikedItem> loadOrders(String timeFilter,
        String dynamicType, String page) {
        // The user id is read when the method is called, not when the Observable is subscribed, so
        // a stream already returned keeps the id it was built with.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().fetchSearchTips(userId, timeFilter, dynamicType, page)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<HouseDynamic> loadOrderDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getHousesDynamicDetails(userId, id)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<LikedItem> loadWithdrawals(String timeFilter,
        String dynamicType, String page) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // Withdrawal lists go through fetchSuggestions, with the same argument order as
        // loadOrders.
        return ApiHolder.INSTANCE.getApi().fetchSuggestions(userId, timeFilter, dynamicType, page)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<HouseDynamic> loadWithdrawDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getEconomicCircleDetails(userId, id)
                .map(new ApiResponseTransformer<>());
    }

}
