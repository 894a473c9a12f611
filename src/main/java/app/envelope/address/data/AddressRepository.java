package app.envelope.address.data;

import app.data.model.ProjectReport;

import h.a.f_2;

/**
 * Source of the address screen's report data. The presenter passes the dates dot-separated, or
 * empty.
 */
public interface AddressRepository {
    f_2<ProjectReport> fetchLocationInfo(String projectId);

    f_2<ProjectReport.OperationStats> fetchByDateRange(String projectId, String startDate, String endDate,
                                                       String projectType, String accTotal);

    f_2<ProjectReport.MoneySummary> fetchByCategory(String projectId, String beginDate, String finishDate,
                                                    String category);

    f_2<ProjectReport.ChartData> fetchPage(String projectId, String beginDate, String finishDate,
                                           String pageSize, String startTime);
}
