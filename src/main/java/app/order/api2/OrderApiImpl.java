/*
 * Sends two order requests through the shared API instance and passes each response through
 * ApiResponseTransformer. queryOrder forwards its argument unchanged, and loadStatus adds the
 * current account's user number.
 */
package app.order.api2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.ShareTracingData;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class OrderApiImpl implements OrderApi {

    @Override
    public Observable<ErrorInfo> queryOrder(ShareTracingData data) {
        return ApiHolder.INSTANCE.getApi()
                .getShareTracing(data)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> loadStatus(String orderNo) {
        // The user number is read when loadStatus is called, not when the returned Observable is
        // subscribed, so a later change of account does not affect this request.
        String userNo = AccountRouter.getService().getAccount().getUserNo();
        return ApiHolder.INSTANCE.getApi()
                .loadStatus(userNo, orderNo)
                .map(new ApiResponseTransformer<>());
    }


}
