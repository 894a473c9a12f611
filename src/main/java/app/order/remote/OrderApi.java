/*
 * Declares two remote RxJava calls: one fetches share-tracing results, the other fetches share
 * images for a product and company group.
 */
package app.order.remote;

import app.data.model.ErrorInfo;
import app.data.model.ShareImages;
import app.data.model.ShareTracingData;

import io.reactivex.Observable;

public interface OrderApi {

    Observable<ErrorInfo> fetchOrder(ShareTracingData shareTracingData);

    Observable<ShareImages> fetchCompanyInfo(String productCode, String companyGroup);
}
