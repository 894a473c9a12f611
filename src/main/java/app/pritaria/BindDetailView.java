/*
 * Declares what a binding detail screen must be able to display: WeChat profile fields with a
 * status code, order amounts and times, statistics, agent data and chart items, account summaries
 * and a banner. It also declares a callback for when binding finishes.
 */
package app.pritaria;

import app.data.model.AgentReport;
import app.data.model.AmountSummary2;
import app.data.model.StatisticsResponse;

import app.mvp.BaseView;

public interface BindDetailView extends BaseView {

	void showWechatInfo(int status, String nickname, String phone, String city, String tip, String imageUrl);

	void showOrder(String receivedAmt, String requiredAmt, String startTime, String endTime);

	void showAddress(StatisticsResponse.CountStatistics statistics);

	void showDetail(AgentReport.AgentDetail detail);

	void showPair(String startDate, String endDate);

	void showFormItem(AgentReport.ChartData item);

	void showAccountInfo(AmountSummary2 summary, boolean isFromLevel);

	void showStatus(AgentReport.AgentCount count);

	void onBindFinished();

	void showBanner(String imageUrl);
}
