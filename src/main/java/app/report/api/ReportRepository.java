/*
 * Implements ReportModel by forwarding each call to the shared ApiHolder API. Every method reads
 * the current user's id from AccountRouter when called and passes it as the first argument. Each
 * response is then mapped through ApiResponseTransformer, so subscribers get the payload type
 * rather than the raw response.
 */
package app.report.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ApiResponse3;
import app.data.model.Certificate;
import app.data.model.Customer;
import app.net.convert.ApiResponseTransformer;

import com.brinoza.business.city.api.ReportParams;

import io.reactivex.Observable;

import java.util.List;

public class ReportRepository implements ReportModel {

    @Override
    public Observable<List<Customer>> getReportList (String status) {
        // Reading the id on every call means a change of account takes effect on the next request.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getCustomerList(userId, status).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<Certificate> getReportDetail (String reportId) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The report id goes to checkIdNumber as its second argument, and the result is typed as a
        // Certificate.
        return ApiHolder.INSTANCE.getApi().checkIdNumber(userId, reportId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ApiResponse3> submitReport (String internalCode, String title, String certificatePhoto, String productList, String productPhotos, String customerList,String reportParams, String existingApiId, String flag, String estimatedDeliveryDate, String purchaseReason, String certificateType) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // All twelve values are passed on after the user id, in the order this method receives
        // them; none is checked or changed here.
        return ApiHolder.INSTANCE.getApi().saveReport(userId, internalCode, title, certificatePhoto, productList, productPhotos, customerList, reportParams, existingApiId, flag, estimatedDeliveryDate, purchaseReason, certificateType).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ReportParams> getReportParams () {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The only input is the user id; the mapped payload arrives as ReportParams.
        return ApiHolder.INSTANCE.getApi().getReportBefore(userId).map(new ApiResponseTransformer<>());
    }
}
