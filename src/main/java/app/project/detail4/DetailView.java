/*
 * Screen operations the detail presenter drives: a title, one tab per trend series, a chart for
 * one series and a list of ratio rows.
 */
package app.project.detail4;

import app.data.model.HouseTrendResponse;

import app.mvp.BaseView;

import java.util.List;

public interface DetailView extends BaseView {

    void setTitle(String title);
    void showTabs(List<HouseTrendResponse.HouseTrendSeries> series);
    void showTrend(List<String> months, List<String> trend);
    void showItems(List<HouseTrendResponse.HouseTrendRatio> list);
}
