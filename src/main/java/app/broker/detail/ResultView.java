/*
 * Declares the display callbacks a result screen receives. Several of them, for statistics, page
 * counts, share stats and money data, also take an isAgent flag. The rest cover date ranges,
 * indexed text, a payment or detail item, notices, dialogs and closing the screen.
 */
package app.broker.detail;

import app.data.model.DashboardResponse;
import app.data.model.ReportCounts;
import app.data.model.ShareStats;
import app.mvp.BaseView;

public interface ResultView extends BaseView {

    void showResult(DashboardResponse.AgentStatistics data, boolean isAgent);

    void showPageInfo(ReportCounts data, boolean isAgent);

    void showPair(String startDate, String endDate);

    void showIndexed(int position, String content);

    void showFlag(boolean enabled, String message);

    void showDetail(DashboardResponse.DynamicItem data);

    void showPayment(DashboardResponse.AgentInfo data);

    void showNotice(String replacement);

    void closeScreen();

    void showNoticeList(ShareStats data, boolean isAgent);

    void showStatus(DashboardResponse.MoneyData data, boolean isAgent);

    void showDialog(String title, String message);

}
