/*
 * Presenter contract for the record list, adding the handler for a tapped record.
 */
package app.record;

import app.data.model.ActivityList;
import app.mvp.BasePresenter;

public interface RecordPresenter extends BasePresenter {
    void onRecordClicked(ActivityList.ActivityItem activityItem);
}
