/*
 * Declares three dashboard queries, each taking a map of query values and emitting a parsed reply;
 * RemoteApiImpl implements them.
 */
package app.loan.remote;

import app.data.model.DashboardResponse;
import app.data.model.ReportCounts;
import app.data.model.ShareStats;

import io.reactivex.Observable;

import java.util.Map;

public interface RemoteApi {

    Observable<ReportCounts> fetchSummary(Map<String,String> builder);

    Observable<ShareStats> fetchDetails(Map<String,String> builder);

    Observable<DashboardResponse> fetchStatus(Map<String,String> builder);
}
