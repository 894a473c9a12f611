package app.city.data2;

import app.data.model.StatisticsResponse;

import h.a.f_2;

import java.util.Map;

/**
 * Each query is scoped to the signed-in account by the implementation.
 */
public interface OrderDataSource {

    f_2<StatisticsResponse.ChartOption> queryPage(String startTime, String endTime);

    f_2<StatisticsResponse> querySummary();

    f_2<StatisticsResponse.CountStatistics> submitParams(Map<String, String> params);

}
