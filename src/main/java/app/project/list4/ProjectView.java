package app.project.list4;

import app.data.model.DisplayRecord;
import app.mvp.list.PagedListView;

/**
 * Paged project list view that can show an empty placeholder.
 */
public interface ProjectView extends PagedListView<DisplayRecord> {
    void showEmptyView();
}
