package app.ui.share;

import app.data.model.ShareArticle;
import app.order.api2.OrderInfo;

import common.base.list.BaseListView;

public interface ShareView extends BaseListView<ShareArticle> {

    void openShare(OrderInfo info);

    /**
     * Selects the item layout; the fragment handles 0, 1 and 2.
     */
    void setViewType(int type);

    void showEmpty();
}
