/*
 * View side of the list screen, adding startShare to open the share page with an OrderInfo.
 */
package app.project.list5;

import app.data.model.RedbagActivity;
import app.mvp.list.BaseListView;
import app.order.api2.OrderInfo;

public interface ProjectShareView extends BaseListView<RedbagActivity> {
    void startShare(final OrderInfo info);
}
