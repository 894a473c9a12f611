package app.loan.remote;

import app.data.model.DashboardResponse;
import app.data.model.ReportCounts;
import app.data.model.ShareStats;

import h.a.f_2;

import java.util.Map;

/**
 * Requests issued for the signed-in account. Each takes a map of extra request parameters.
 */
public interface RemoteApi {

    f_2<ReportCounts> fetchSummary(Map<String,String> builder);

    f_2<ShareStats> fetchDetails(Map<String,String> builder);

    f_2<DashboardResponse> fetchStatus(Map<String,String> builder);
}
