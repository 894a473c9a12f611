/*
 * Callbacks the presenter uses to drive the detail screen: the progress dialog, finishing or
 * marking a pending result, the title, the order details and the util list.
 */
package app.project.share;

import app.mvp.BaseView;
import app.order.api2.OrderInfo;
import app.order.api2.RangePair;

import java.util.List;

public interface ProjectDetailsContract extends BaseView {

    void showProgress();
    void hideProgress();
    void finishActivity();
    void markResultPending();

    void setTitle(int id);

    void showDetails(OrderInfo item);
    void setItems(List<RangePair> utils);
}
