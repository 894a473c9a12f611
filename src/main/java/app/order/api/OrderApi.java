/*
 * Declares four reactive loaders: two take a time filter, a dynamic type and a page and emit
 * LikedItem, and two take an id and emit HouseDynamic.
 */
package app.order.api;

import app.data.model.HouseDynamic;
import app.data.model.LikedItem;

import io.reactivex.Observable;

public interface OrderApi {

    Observable<LikedItem> loadOrders(String timeFilter,
        String dynamicType, String page);

    Observable<HouseDynamic> loadOrderDetail(String id);

    Observable<LikedItem> loadWithdrawals(String timeFilter,
        String dynamicType, String page);

    Observable<HouseDynamic> loadWithdrawDetail(String id);

}
