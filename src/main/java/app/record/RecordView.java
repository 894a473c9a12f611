/*
 * View contract for the record list: show the loaded records, and show a bind prompt with the
 * server message.
 */
package app.record;

import app.data.model.ActivityList;
import app.mvp.BaseView;

import java.util.List;

public interface RecordView extends BaseView {
    void showBindDialog(String message);

    void showRecords(List<ActivityList.ActivityItem> list);
}
