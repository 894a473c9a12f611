/*
 * Declares the four report requests that AddressPresenter makes, each returning an RxJava
 * Observable of one ProjectReport part. Every method takes the project id first.
 * RemoteAddressRepository passes the remaining filter strings on unchanged.
 */
package app.envelope.address.data;

import app.data.model.ProjectReport;

import io.reactivex.Observable;

public interface AddressRepository {
    Observable<ProjectReport> fetchLocationInfo(String projectId);

    Observable<ProjectReport.OperationStats> fetchByDateRange(String projectId, String startDate, String endDate,
                                                       String projectType, String accTotal);

    Observable<ProjectReport.MoneySummary> fetchByCategory(String projectId, String beginDate, String finishDate,
                                                    String category);

    Observable<ProjectReport.ChartData> fetchPage(String projectId, String beginDate, String finishDate,
                                           String pageSize, String startTime);
}
