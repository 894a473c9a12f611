/*
 * Contract for the notification list presenter: list paging plus mode setup and single or bulk
 * mark-read requests.
 */
package app.feed.list;

import app.mvp.list.ListPresenter;
import app.data.model.Notification2;

public interface FeedPresenter extends ListPresenter<Notification2> {

    void refreshAll();

    void reload(String id, boolean force);

    void setMode(int type, boolean emptyHidden);
}
