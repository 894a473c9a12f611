/*
 * Keeps the statistics query state (type, date range, tag, chart mode and sub-mode) and turns each
 * user change from the fragment into a repository request, then pushes the result back through
 * BannerView. initialize sets both dates to today and starts the full summary load through
 * hideLoading. Counter changes go through loadStatistics and chart changes go through loadChart.
 * Every request is wrapped in LoadingTransformer and bound to the view cast to Fragment, so the
 * view must be a Fragment.
 */
package app.home.banner;

import androidx.fragment.app.Fragment;

import app.city.data2.OrderDataSource;
import app.data.model.StatisticsResponse;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatisticsPresenterImpl extends BasePresenter2 implements BrokerView {
    public final BannerView view;
    public final OrderDataSource repository;
    public String type, startDate, endDate;
    /**
     * 标签
     */
    public String tag;
    /**
     * 图表查询参数
     */
    public String mode;
    /**
     * 图表查询参数
     */
    public String subMode;

    /**
     * The defaults match the screen's initial state: tag "1" for the first tab, mode and subMode
     * "0" for the first chart choices, and an empty type for the first type button.
     */
    public StatisticsPresenterImpl(BannerView view, OrderDataSource repository) {
        this.view = view;
        this.repository = repository;
        type = "";
        startDate = "";
        endDate = "";
        tag = "1";
        mode = "0";
        subMode = "0";
    }

    @Override
    public void initialize() {
        super.initialize();
        // The summary request starts before the dates are filled in, but it sends no dates, so the
        // order does not affect it.
        hideLoading();
        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        startDate = sdf.format(new Date());
        endDate = startDate;
        view.showBannerLink(startDate, endDate);

    }

    @Override
    public void hideLoading() {
        // Casting the view to Fragment fails for any BannerView that is not a Fragment.
        repository.querySummary().compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<StatisticsResponse>(view) {
            @Override
            public void accept(StatisticsResponse response) throws Exception {
                super.accept(response);
                view.hideBanner();
                // Banner entries are the people count, the store count and a 0, then the agent
                // count only when it is non-zero. For example, an agent count of 0 gives 3 pages
                // instead of 4.
                List<Integer> images = new ArrayList<>();
                images.add(response.getPeopleCount());
                images.add(response.getStoreCount());
                images.add(0);
                if (response.getAgentCount() != 0) {
                    images.add(response.getAgentCount());
                }
                view.showBannerImages(images);
                // true makes the fragment rebuild the counter grid instead of updating it.
                view.showBannerState(response.getDataMap(), true);
                view.showBannerDetail(response.getChartOption());
            }
        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                // The error path still ends the refresh spinner so the pull-to-refresh does not
                // hang.
                view.hideBanner();
            }
        });
    }

    @Override
    public void showBrokerTitle(String start) {
        startDate = start;
        loadStatistics(startDate, endDate);
    }

    @Override
    public void showBrokerCompany(String end) {
        endDate = end;
        loadStatistics(startDate, endDate);
    }

    @Override
    public void showBrokerId(String id) {
        type = id;
        // Only type "3" sends the stored date range. Every other type sends empty start and end
        // strings.
        if ("3".equals(id)) {
            loadStatistics(startDate, endDate);
        } else {
            loadStatistics("", "");
        }
    }

    @Override
    public void showBrokerAddress(String tag) {
        this.tag = tag;
        // A tab change reuses the current type's date rule and sends the new tag.
        if ("3".equals(type)) {
            loadStatistics(startDate, endDate);
        } else {
            loadStatistics("", "");
        }
    }

    @Override
    public void showBrokerName(String mode) {
        this.mode = mode;
        loadChart();
    }

    @Override
    public void showBrokerPhone(String phone) {
        subMode = phone;
        loadChart();
    }

    @Override
    public void showBrokerCount(int index) {
        // Navigation to the list happens only for tag "1", the first tab.
        if ("1".equals(tag)) {
            view.showBannerItem(index, type, startDate, endDate);
        }
    }

    /**
     * 查询统计信息
     */
    public final void loadStatistics(String start, String end) {
        // start and end come from the arguments rather than the fields, so each caller decides
        // whether the date range applies.
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("type", type);
        map.put("startDate", start);
        map.put("endDate", end);
        repository.submitParams(map).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<StatisticsResponse.CountStatistics>(view) {
            @Override
            public void accept(StatisticsResponse.CountStatistics statistics) throws Exception {
                super.accept(statistics);
                // false updates the existing counter items in place.
                view.showBannerState(statistics, false);
            }
        }, new ErrorConsumer(view));
    }

    /**
     * 查询图表信息
     */
    public final void loadChart() {
        // Both mode and subMode are sent, so changing either one redraws the chart with the
        // other's current value.
        repository.queryPage(mode, subMode).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<StatisticsResponse.ChartOption>(view) {
            @Override
            public void accept(StatisticsResponse.ChartOption chartOption) throws Exception {
                super.accept(chartOption);
                view.showBannerDetail(chartOption);
            }
        }, new ErrorConsumer(view));
    }


}
