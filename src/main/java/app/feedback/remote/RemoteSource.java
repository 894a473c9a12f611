package app.feedback.remote;

import app.data.model.ResultMessage;
import app.data.model.MessageResult;
import app.data.model.RedbagResult;
import app.data.model.ServiceFeeInfo;

import h.a.f_2;

/**
 * Server calls for the home, order list, check and detail screens; page indexes are passed as
 * strings.
 */
public interface RemoteSource {

    f_2<ServiceFeeInfo> fetchHome();

    f_2<RedbagResult> fetchOrders(String type, String keywords, String pageIndex);

    f_2<RedbagResult> fetchOrdersByType(String type, String orderType, String keywords, String pageIndex);

    f_2<ResultMessage> fetchCheck(String orderId, String remark);

    f_2<MessageResult> fetchDetail(String orderId);
}
