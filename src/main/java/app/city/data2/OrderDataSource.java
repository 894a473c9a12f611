/*
 * Reactive queries for order statistics: a chart for a time range, an overall summary, and counts
 * filtered by a parameter map.
 */
package app.city.data2;

import app.data.model.StatisticsResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface OrderDataSource {

    Observable<StatisticsResponse.ChartOption> queryPage(String startTime, String endTime);

    Observable<StatisticsResponse> querySummary();

    Observable<StatisticsResponse.CountStatistics> submitParams(Map<String, String> params);

}
