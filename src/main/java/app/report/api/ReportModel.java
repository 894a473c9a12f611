package app.report.api;

import java.util.List;

import com.brinoza.business.city.api.ReportParams;

import app.data.model.ApiResponse3;
import app.data.model.Certificate;
import app.data.model.Customer;
import io.reactivex.Observable;

/**
 * Where the report form gets its data: the user's customers matching a name, a project's id-number
 * rule, the form's options, and the report it sends.
 */
public interface ReportModel {

    Observable<List<Customer>> getReportList(String status);

    Observable<Certificate> getReportDetail(String reportId);

    Observable<ApiResponse3> submitReport(String internalCode, String title, String certificatePhoto, String productList, String productPhotos, String customerList, String reportParams, String existingApiId, String flag, String estimatedDeliveryDate, String purchaseReason, String certificateType);

    Observable<ReportParams> getReportParams();
}
