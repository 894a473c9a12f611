package app.feedback.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.MessageResult;
import app.data.model.RedbagResult;
import app.data.model.ResultMessage;
import app.data.model.ServiceFeeInfo;
import app.service.ServiceLocator;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class RemoteSourceImpl implements RemoteSource {

    @Override
    public f_2<ServiceFeeInfo> fetchHome() {
        // Every method ends with the same transformer, so all results reach callers in one form.
        return ApiHolder.INSTANCE.getApi()
                .findProportion()
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<RedbagResult> fetchOrders(String type, String keywords, String pageIndex) {
        // Account and city are read on every call, not cached, so a new login or city applies to
        // the next request.
        String userID = AccountRouter.getService().getAccount().getUserId();
        String token = AccountRouter.getService().getAccount().getToken();
        String cityName = ServiceLocator.getService().getCurrentCity().getName();
        // Arguments are positional: here the second slot is empty, the token is third and type is
        // fifth.
        return ApiHolder.INSTANCE.getApi().rechargeRedbag(userID, "", token, cityName,
                type, keywords, pageIndex)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<RedbagResult> fetchOrdersByType(String type, String orderType, String keywords, String pageIndex) {
        String userID = AccountRouter.getService().getAccount().getUserId();
        String cityName = ServiceLocator.getService().getCurrentCity().getName();
        String countType = "";
        // Here type fills the second slot and orderType the fifth, with the empty countType where
        // fetchOrders sends the token.
        return ApiHolder.INSTANCE.getApi().rechargeRedbag(userID, type, countType, cityName,
                orderType, keywords, pageIndex)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ResultMessage> fetchCheck(String orderId, String remark) {
        String userID = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .checkRedbagPayProject(userID, orderId, remark)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<MessageResult> fetchDetail(String orderId) {
        String userID = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().checkRedbagPay(userID, orderId)
                .u(new ApiResponseTransformer<>());
    }
}
