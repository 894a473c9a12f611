/*
 * List view contract that can also reset its empty-state view.
 */
package app.project.list4;

import app.data.model.DisplayRecord;
import app.mvp.list.BaseListView;

public interface ProjectView extends BaseListView<DisplayRecord> {
    void showEmptyView();
}
