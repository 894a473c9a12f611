package app.order.api2;

import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.ShareTracingData;

import io.reactivex.Observable;

/**
 * Order endpoints; each method returns its result wrapped in Observable.
 */
public interface OrderApi {
    Observable<BaseResponse> loadStatus(String orderNo);
    Observable<ErrorInfo> queryOrder(ShareTracingData shareTracingData);
}
