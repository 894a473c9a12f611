package app.order.api2;

import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.ShareTracingData;

import h.a.f_2;

/**
 * Order endpoints; each method returns its result wrapped in f_2.
 */
public interface OrderApi {
    f_2<BaseResponse> loadStatus(String orderNo);
    f_2<ErrorInfo> queryOrder(ShareTracingData shareTracingData);
}
