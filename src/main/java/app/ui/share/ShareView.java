package app.ui.share;

import app.data.model.ShareArticle;
import app.order.api2.OrderInfo;

import java.util.List;

import app.mvp.list.BaseListView;

public interface ShareView extends BaseListView<ShareArticle> {

    void openShare(OrderInfo info);

    /**
     * Selects the item layout; the fragment handles 0, 1 and 2.
     */
    void setViewType(int type);

    void showEmpty();

    /** The loaded articles, shown with the adapter of the current view type. */
    void showData(List<ShareArticle> articles);

    /** Nothing to show. */
    void showNoData();
}
