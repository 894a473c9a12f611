package app.detail.ui3;

import app.mvp.BasePresenter;
import app.order.api2.OrderInfo;

public interface DetailPresenter extends BasePresenter {
    /**
     * position indexes the item's tag list for poster and project-details items.
     */
    void bindItem(OrderInfo item, int position);
}
