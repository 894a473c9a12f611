/*
 * Drives the company info screen: start stamps today's date into both ranges, shows them, and
 * loads the company detail into the view. After that two independent filter sets are kept: type
 * with startDate and endDate for the banner statistics, and summaryType with its own dates for the
 * amount summary. Each setter stores its value and at once reloads its set. All requests bind to
 * the view cast to Fragment and report results through ResponseConsumer and errors through
 * ErrorConsumer.
 */
package app.company.ui;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.city.data.RemoteApi;
import app.data.model.AmountSummary2;
import app.data.model.CompanyInfo;

import g.t.a.g_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CompanyInfoPresenter extends BasePresenter2 implements CompanyListPresenter {

    /**
     * Must also be a Fragment, since every request casts it to one before binding.
     */
    public final CompanyListView view;
    public final RemoteApi repository;
    /**
     * Set by setCompanyId before start; every query reads it.
     */
    public String companyId;
    public String type;
    public String startDate;
    public String endDate;
    public String summaryType;
    public String summaryStartDate;
    public String summaryEndDate;
    /**
     * One map reused by every loadSummary call; its four keys are overwritten each time.
     */
    public Map<String, String> params;

    /**
     * Filters start empty, and the dates stay empty until start fills them.
     */
    public CompanyInfoPresenter(CompanyListView view, RemoteApi repository) {
        this.view = view;
        this.repository = repository;
        type = "";
        startDate = "";
        endDate = "";
        summaryType = "";
        summaryStartDate = "";
        summaryEndDate = "";
        params = new HashMap<>();
    }

    @Override
    public void start() {
        super.start();
        // Both ranges begin as today's date, formatted yyyy-MM-dd.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        startDate = simpleDateFormat.format(date);
        endDate = simpleDateFormat.format(date);
        summaryStartDate = startDate;
        summaryEndDate = endDate;
        view.showDates(startDate, endDate);
        repository.queryDetail(companyId)
            .compose(new LoadingTransformer<>())
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<CompanyInfo>(view) {
                @Override
                public void accept(CompanyInfo companyInfo) throws Exception {
                    super.accept(companyInfo);
                    CompanyInfoPresenter.this.view.showCompany(companyInfo);
                }
            }, new ErrorConsumer(view));
    }

    @Override
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public void setType(String type) {
        this.type = type;
        // only the custom range type ("3") filters by date
        loadStatistics("3".equals(type) ? startDate : "", "3".equals(type) ? endDate : "");
    }

    /**
     * Sends the current type field with the given dates; setType passes empty dates unless type is
     * "3", while the date setters always pass both stored dates.
     */
    public final void loadStatistics(String startDate, String endDate) {
        repository.queryPage(companyId, type, startDate, endDate)
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<CompanyInfo.CompanyStatistics>(view) {
                @Override
                public void accept(CompanyInfo.CompanyStatistics statistics) throws Exception {
                    super.accept(statistics);
                    CompanyInfoPresenter.this.view.showBannerIds(statistics);
                }
            }, new ErrorConsumer(view));
    }

    /**
     * Stores the end and reloads statistics with it, regardless of the current type.
     */
    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
        loadStatistics(startDate, endDate);
    }

    /**
     * Dates go out with dashes turned into dots, so yyyy-MM-dd becomes yyyy.MM.dd; empty dates
     * stay empty.
     */
    public final void loadSummary(final String startDate, final String endDate) {
        params.put("companyId", companyId);
        params.put("type", summaryType);
        params.put("startDate", startDate.replace("-", "."));
        params.put("endDate", endDate.replace("-", "."));

        repository.submit(params)
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<AmountSummary2>(view) {
                @Override
                public void accept(AmountSummary2 summary) throws Exception {
                    super.accept(summary);
                    CompanyInfoPresenter.this.view.showStatistics(summary);
                }
            }, new ErrorConsumer(view));
    }

    @Override
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        loadStatistics(startDate, endDate);
    }

    @Override
    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
        // only the custom range type ("3") filters by date
        loadSummary("3".equals(summaryType) ? summaryStartDate : "", "3".equals(summaryType) ? summaryEndDate : "");
    }

    /**
     * The summary date setters reload with both stored summary dates, even when summaryType is not
     * "3".
     */
    @Override
    public void setSummaryEndDate(String summaryEndDate) {
        this.summaryEndDate = summaryEndDate;
        loadSummary(summaryStartDate, summaryEndDate);
    }

    @Override
    public void setSummaryStartDate(String summaryStartDate) {
        this.summaryStartDate = summaryStartDate;
        loadSummary(summaryStartDate, summaryEndDate);
    }
}
