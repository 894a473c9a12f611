package app.order.api;

import app.data.model.HouseDynamic;
import app.data.model.LikedItem;

import h.a.f_2;

/**
 * Callers pass no user id; OrderRepository adds it from the current account.
 */
public interface OrderApi {

    f_2<LikedItem> loadOrders(String timeFilter,
        String dynamicType, String page);

    f_2<HouseDynamic> loadOrderDetail(String id);

    f_2<LikedItem> loadWithdrawals(String timeFilter,
        String dynamicType, String page);

    f_2<HouseDynamic> loadWithdrawDetail(String id);

}
