/*
 * Builds each remote call from the shared API client and maps every reply through
 * ApiResponseTransformer. Most calls add the current user's id, and the two order searches also
 * add the current city name. Both order searches hit the same rechargeRedbag endpoint and differ
 * only in what fills its second, third and fifth arguments.
 */
package app.feedback.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.MessageResult;
import app.data.model.RedbagResult;
import app.data.model.ResultMessage;
import app.data.model.ServiceFeeInfo;
import app.service.ServiceLocator;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteSourceImpl implements RemoteSource {

    @Override
    public Observable<ServiceFeeInfo> fetchHome() {
        return ApiHolder.INSTANCE.getApi()
                .findProportion()
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagResult> fetchOrders(String type, String keywords, String pageIndex) {
        // User id, token and city are read anew on each call, so the query follows whichever
        // account and city are current at that moment.
        String userID = AccountRouter.getService().getAccount().getUserId();
        String token = AccountRouter.getService().getAccount().getToken();
        String cityName = ServiceLocator.getService().getCurrentCity().getName();
        // Here the second argument is sent empty, the token fills the third, and type goes into
        // the fifth.
        return ApiHolder.INSTANCE.getApi().rechargeRedbag(userID, "", token, cityName,
                type, keywords, pageIndex)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagResult> fetchOrdersByType(String type, String orderType, String keywords, String pageIndex) {
        String userID = AccountRouter.getService().getAccount().getUserId();
        String cityName = ServiceLocator.getService().getCurrentCity().getName();
        // No token is sent here: type moves into the second argument, this empty countType fills
        // the third, and orderType takes the fifth.
        String countType = "";
        return ApiHolder.INSTANCE.getApi().rechargeRedbag(userID, type, countType, cityName,
                orderType, keywords, pageIndex)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ResultMessage> fetchCheck(String orderId, String remark) {
        String userID = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .checkRedbagPayProject(userID, orderId, remark)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MessageResult> fetchDetail(String orderId) {
        String userID = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().checkRedbagPay(userID, orderId)
                .map(new ApiResponseTransformer<>());
    }
}
