/*
 * Presenter contract for the progress list: choose the status tab and identity, and optionally add
 * search filters.
 */
package app.shop.progress;

import app.data.model.VisitRecord;
import app.mvp.list.ListPresenter;

public interface ProgressPresenter extends ListPresenter<VisitRecord> {

    void setFilter(int position, String identity, int type);

    void setSearchCriteria(String tag, String start, String end, String projectId);

}
