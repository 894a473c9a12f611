/*
 * Callbacks a banner screen implements so its presenter can push in a banner item, chart detail,
 * image list, count statistics or a news link, or hide the banner.
 */
package app.home.banner;

import app.data.model.StatisticsResponse;
import app.mvp.BaseView;

import java.util.List;

public interface BannerView extends BaseView {
    void showBannerItem(int total, String title, String link, String interval);

    void showBannerDetail(StatisticsResponse.ChartOption chart);

    void showBannerImages(List<Integer> images);

    void showBannerState(StatisticsResponse.CountStatistics countStatisticsDTO, boolean isCommission);

    void showBannerLink(String news, String url);

    void hideBanner();
}
