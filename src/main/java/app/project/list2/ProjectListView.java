/*
 * Extends the base list view contract with the summary header callback that ProjectListPresenter
 * calls.
 */
package app.project.list2;

import app.mvp.list.BaseListView;
import app.data.model.CountResponse;
import app.data.model.VisitorRecord;

public interface ProjectListView extends BaseListView<VisitorRecord> {
    void showSummary(CountResponse summary);
}
