package app.order.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ErrorInfo;
import app.data.model.ShareImages;
import app.data.model.ShareTracingData;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class OrderApiImpl implements OrderApi {
    @Override
    public f_2<ErrorInfo> fetchOrder(ShareTracingData shareTracingData) {
        return ApiHolder.INSTANCE.getApi().getShareTracing(shareTracingData)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ShareImages> fetchCompanyInfo(String productCode, String companyGroup) {
        // Reads the id from the signed-in account on every call, so a change of account applies to
        // the next request.
        String customerId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getRedbagShare(customerId, productCode,companyGroup)
                .u(new ApiResponseTransformer<>());
    }
}
