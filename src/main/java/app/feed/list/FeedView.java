package app.feed.list;

import com.app.common.mvp.base.list.ListView;
import app.data.model.Notification2;

public interface FeedView extends ListView<Notification2> {

    void markAllRead();

    /**
     * Called once the server has accepted the read change for this id.
     */
    void markItemRead(String id);

    void setTitle(int title);

    void setEmptyHidden(boolean emptyHidden);
}
