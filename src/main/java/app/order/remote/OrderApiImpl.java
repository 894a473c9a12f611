/*
 * Implements both calls through the shared API client and maps each raw response through
 * ApiResponseTransformer.
 */
package app.order.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ErrorInfo;
import app.data.model.ShareImages;
import app.data.model.ShareTracingData;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class OrderApiImpl implements OrderApi {
    @Override
    public Observable<ErrorInfo> fetchOrder(ShareTracingData shareTracingData) {
        return ApiHolder.INSTANCE.getApi().getShareTracing(shareTracingData)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ShareImages> fetchCompanyInfo(String productCode, String companyGroup) {
        // The account id is read when fetchCompanyInfo is called, not when the returned Observable
        // is subscribed, so the account must already be available at call time.
        String customerId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getRedbagShare(customerId, productCode,companyGroup)
                .map(new ApiResponseTransformer<>());
    }
}
