/*
 * Presenter contract for the company info screen: a company id plus two filter sets, statistics
 * and summary; in CompanyInfoPresenter every setter but setCompanyId also reloads its data.
 */
package app.company.ui;

import app.mvp.BasePresenter;

public interface CompanyListPresenter extends BasePresenter {

    /**
     * 设置公司ID
     */
    void setCompanyId(String companyId);

    /**
     * 设置查询类型
     */
    void setType(String type);

    /**
     * 设置开始时间
     */
    void setStartDate(String startDate);

    /**
     * 设置结束时间
     */
    void setEndDate(String endDate);

    /**
     * 设置汇总查询类型
     */
    void setSummaryType(String summaryType);

    /**
     * 设置汇总开始时间
     */
    void setSummaryStartDate(String summaryStartDate);

    /**
     * 设置汇总结束时间
     */
    void setSummaryEndDate(String summaryEndDate);
}
