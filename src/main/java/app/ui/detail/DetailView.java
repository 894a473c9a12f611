/*
 * Callbacks the detail presenter uses to fill the header and list and to start sharing.
 */
package app.ui.detail;

import app.mvp.BaseView;
import app.data.model.RedbagListResponse.RedbagItem;
import app.data.model.ShareStatistics;

import java.util.List;

public interface DetailView extends BaseView {
    void showItems(List<RedbagItem> items);

    void showDetail(ShareStatistics detail);

    void openShare(String id, String projectId, String webshopId, String projectName);
}
