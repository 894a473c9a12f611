/*
 * Callbacks the company info presenter drives: date labels first, then company details, banner
 * counts after statistics reloads, and amount tabs after summary reloads.
 */
package app.company.ui;

import app.mvp.BaseView;
import app.data.model.AmountSummary2;
import app.data.model.CompanyInfo;

public interface CompanyListView extends BaseView {

    /**
     * 显示公司信息
     */
    void showCompany(CompanyInfo companyInfo);

    /**
     * 展示统计数据
     */
    void showStatistics(AmountSummary2 companyMoneyData);

    /**
     * 展示日期
     */
    void showDates(String startDate, String endDate);

    /**
     * 展示banner数据
     */
    void showBannerIds(CompanyInfo.CompanyStatistics statistics);
}
