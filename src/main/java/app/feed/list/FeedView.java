/*
 * Callbacks the feed presenter uses to update read flags, the title resource and the empty banner.
 */
package app.feed.list;

import app.mvp.list.BaseListView;
import app.data.model.Notification2;

public interface FeedView extends BaseListView<Notification2> {

    void markAllRead();

    void markItemRead(String id);

    void setTitle(int title);

    void setEmptyHidden(boolean emptyHidden);
}
