package app.order.remote;

import app.data.model.ErrorInfo;
import app.data.model.ShareImages;
import app.data.model.ShareTracingData;

import h.a.f_2;

/**
 * Remote calls for submitting share tracing data and loading share images.
 */
public interface OrderApi {

    f_2<ErrorInfo> fetchOrder(ShareTracingData shareTracingData);

    f_2<ShareImages> fetchCompanyInfo(String productCode, String companyGroup);
}
