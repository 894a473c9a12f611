/*
 * Contract for order-related server calls: a fee or proportion lookup, two paged order searches by
 * type and keyword, an order check with a remark, and an order detail lookup, each returned as an
 * Observable.
 */
package app.feedback.remote;

import app.data.model.ResultMessage;
import app.data.model.MessageResult;
import app.data.model.RedbagResult;
import app.data.model.ServiceFeeInfo;

import io.reactivex.Observable;

public interface RemoteSource {

    Observable<ServiceFeeInfo> fetchHome();

    Observable<RedbagResult> fetchOrders(String type, String keywords, String pageIndex);

    Observable<RedbagResult> fetchOrdersByType(String type, String orderType, String keywords, String pageIndex);

    Observable<ResultMessage> fetchCheck(String orderId, String remark);

    Observable<MessageResult> fetchDetail(String orderId);
}
