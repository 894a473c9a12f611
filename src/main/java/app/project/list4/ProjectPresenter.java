/*
 * Paged list presenter for records that also reacts when a record is flagged.
 */
package app.project.list4;

import app.data.model.DisplayRecord;
import app.mvp.list.ListPresenter;

public interface ProjectPresenter extends ListPresenter<DisplayRecord> {
    void onProjectSelected(DisplayRecord record);
}
