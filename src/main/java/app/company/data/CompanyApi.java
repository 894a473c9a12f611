/*
 * Declares three account-scoped calls: two take a string parameter map and one takes a year-month
 * string, each returning an RxJava Observable.
 */
package app.company.data;

import app.data.model.AgentReport;
import app.data.model.AmountSummary2;
import app.data.model.StatisticsResponse;

import io.reactivex.Observable;

import java.util.HashMap;

public interface CompanyApi {
    Observable<AmountSummary2> addCompany(HashMap<String, String> param);

    Observable<StatisticsResponse.CountStatistics> addStore(HashMap<String, String> par);

    Observable<AgentReport> queryCompany(String yearMonth);
}
