/*
 * Drives a project dashboard with three panels that are filtered separately. It fetches report
 * data through AddressRepository and pushes the results to ProjectView. start loads one full
 * ProjectReport, fills all three panels from it and resets every date field to today. After that
 * each panel has its own filter fields and loader. type, queryMode and startDate/endDate feed
 * loadByDateRange and the second group. category and beginDate/finishDate feed loadByCategory and
 * the first group. pageIndex, pageSize and startTime/finishTime feed loadPage and the chart. Every
 * request carries regionId.
 */
package app.envelope.address;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.ProjectReport;
import app.envelope.address.data.AddressRepository;
import g.t.a.g_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddressPresenter extends BasePresenter2 implements ProjectPresenter {

    public final AddressRepository repository;
    public final ProjectView view;

    /**
     * Holds the last full report from start. It stays null until that response arrives, and
     * loadMore reads the project location from it.
     */
    public ProjectReport locationInfo;
    /**
     * Filter for the second group. Only the value "3" makes selectType and selectTab send the
     * stored dates.
     */
    public String type = "";
    public String startDate = "";
    public String endDate = "";
    public String queryMode = "1";

    public String category = "";
    public String beginDate = "";
    public String finishDate = "";
    /**
     * Has no initial value, so requests carry null until selectProject sets it. selectProject must
     * run before start for a project id to reach the first request.
     */
    public String regionId;

    public String pageSize = "10";
    public String pageIndex = "1";
    public String startTime = "";
    public String finishTime = "";

    public AddressPresenter(ProjectView view, AddressRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        // This one response fills every panel. start passes true to renderFirstGroup and
        // renderSecondGroup, while the later per-filter loaders pass false.
        repository.fetchLocationInfo(regionId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ProjectReport>(view) {
                    @Override
                    public void accept(ProjectReport locationInfo) throws Exception {
                        super.accept(locationInfo);

                        AddressPresenter.this.locationInfo = locationInfo;

                        view.renderProjectInfo(locationInfo.getProject());
                        view.renderSecondGroup(locationInfo.getOperation(), true);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                        String today = dateFormat.format(new Date());
                        // Each successful start resets all six date fields to today's date in
                        // year-month-day form, which replaces any dates chosen earlier.
                        startDate = endDate = today;

                        beginDate = finishDate = today;
                        startTime = finishTime = today;

                        view.showDateRange(startDate, endDate);

                        view.renderFirstGroup(locationInfo.getReceivableMoneyMap(), true);
                        view.showSecondDateRange(beginDate, finishDate);

                        view.renderChart(locationInfo.getGsonOption());
                        view.showThirdDateRange(startTime, finishTime);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void selectProject(String projectId) {
        regionId = projectId;
    }

    @Override
    public void setStartDate(String startDate) {
        // Unlike selectType, a date change always sends both stored dates, whatever type holds.
        this.startDate = startDate;
        loadByDateRange(startDate, endDate);
    }

    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
        loadByDateRange(startDate, endDate);
    }

    @Override
    public void openProjectCard() {
        view.selectType(regionId);
    }

    @Override
    public void loadMore() {

        // Any of these cases throws inside this block: a null locationInfo before start's
        // response, a location without a comma, or a part that is not a number. The exception is
        // only printed and openLocation is not called.
        try {
            // Coordinates come as "longitude,latitude"
            String[] coordinate = locationInfo.getProject().getEstate()
                    .getLocation().split(",");

            // Example: "120.5,31.2" gives longitude 120.5 at index 0 and latitude 31.2 at index 1,
            // and openLocation receives them latitude first.
            double latitude = Double.parseDouble(coordinate[1]);
            double longitude = Double.parseDouble(coordinate[0]);

            view.openLocation(latitude, longitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void refreshSecondGroup() {
        view.openCommission(regionId);
    }

    @Override
    public void selectTab(String queryMode) {
        this.queryMode = queryMode;
        // Changing the query mode keeps the current type and refetches. Dates are sent only while
        // type is "3".
        loadByDateRange(
                "3".equals(type) ? startDate : "",
                "3".equals(type) ? endDate : ""
        );
    }

    @Override
    public void selectType(String type) {
        this.type = type;
        // Only type "3" sends the chosen dates; the other types send empty ones
        loadByDateRange(
                "3".equals(type) ? startDate : "",
                "3".equals(type) ? endDate : ""
        );
    }

    // The server expects dates separated by dots instead of dashes
    public final void loadByDateRange(String startDate, String endDate) {
        // The response replaces only the second group. locationInfo is not updated, so loadMore
        // keeps using the project location from start.
        repository.fetchByDateRange(
                regionId,
                startDate.replace("-", "."),
                endDate.replace("-", ".") ,
                type,
                queryMode
        ).compose(new LoadingTransformer<>(view))
         .as(g_2.a((Fragment) view))
         .b(new ResponseConsumer<ProjectReport.OperationStats>(view) {
             @Override
             public void accept(ProjectReport.OperationStats operationStats) throws Exception {
                 super.accept(operationStats);
                 view.renderSecondGroup(operationStats, false);
             }
         }, new ErrorConsumer(view));
    }

    @Override
    public void setDateFrom(String beginDate) {
        // A date change sends both stored dates regardless of category.
        this.beginDate = beginDate;
        loadByCategory(beginDate, finishDate);
    }

    @Override
    public void setDateTo(String finishDate) {
        this.finishDate = finishDate;
        loadByCategory(beginDate, finishDate);
    }

    @Override
    public void selectStatus(String category) {
        this.category = category;
        // Works like selectType, but for the first group: only category "3" sends beginDate and
        // finishDate.
        loadByCategory(
                "3".equals(category) ? beginDate : "",
                "3".equals(category) ? finishDate : ""
        );

    }

    public final void loadByCategory(String beginDate, String finishDate) {
        repository.fetchByCategory(
                regionId,
                beginDate.replace("-", "."),
                finishDate.replace("-", "."),
                category)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ProjectReport.MoneySummary>(view) {
                    @Override
                    public void accept(ProjectReport.MoneySummary report) throws Exception {
                        super.accept(report);
                        view.renderFirstGroup(report, false);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void selectDataItem(int position) {
        // Taps count only while queryMode is "1". Position 0 opens the review page. A positive
        // position opens the customer list with that position. A negative position does nothing.
        // Both pages receive the current type, date range and regionId.
        if (queryMode.equals("1")) {
            if (position > 0) {
                view.openCustomerList(
                        position, type, startDate, endDate, regionId);
            } else if (position == 0) {
                view.openReviewPage(type, startDate, endDate, regionId);
            }
        }

    }

    @Override
    public void selectFirstGroup(String pageIndex) {
        pageSize = pageIndex;
        loadPage(
                "3".equals(this.pageIndex) ? startTime : "",
                "3".equals(this.pageIndex) ? finishTime : ""
        );
    }

    @Override
    public void selectThirdGroup(String pageIndex) {
        // Only pageIndex "3" sends startTime and finishTime. Any other value sends empty strings.
        this.pageIndex = pageIndex;
        loadPage(
                "3".equals(pageIndex) ? startTime : "",
                "3".equals(pageIndex) ? finishTime : ""
        );
    }

    @Override
    public void setRangeStart(String startTime) {
        // A range change sends both stored times regardless of pageIndex.
        this.startTime = startTime;
        loadPage(startTime, finishTime);
    }

    @Override
    public void setRangeEnd(String finishTime) {
        this.finishTime = finishTime;
        loadPage(startTime, finishTime);
    }

    public final void loadPage(String startTime, String finishTime) {
        // Each successful response replaces the chart through renderChart. Failures go to an
        // ErrorConsumer bound to the same view.
        repository.fetchPage(
                regionId,
                startTime.replace("-", "."),
                finishTime.replace("-", "."),
                pageIndex,
                pageSize)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ProjectReport.ChartData>(view) {
                    @Override
                    public void accept(ProjectReport.ChartData response) throws Exception {
                        super.accept(response);
                        view.renderChart(response);
                    }
                }, new ErrorConsumer(view));
    }
}
