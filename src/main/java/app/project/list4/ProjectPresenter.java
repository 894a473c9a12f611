package app.project.list4;

import app.data.model.DisplayRecord;
import app.mvp.list.PagedListPresenter;

/**
 * Paged project list presenter that also reacts to a record being flagged.
 */
public interface ProjectPresenter extends PagedListPresenter<DisplayRecord> {
    void onProjectSelected(DisplayRecord record);
}
