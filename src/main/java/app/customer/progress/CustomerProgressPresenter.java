/*
 * List presenter for visit records that adds query setup, a free-text search and a per-record
 * toggle action.
 */
package app.customer.progress;

import app.data.model.VisitRecord;
import app.mvp.list.ListPresenter;

public interface CustomerProgressPresenter extends ListPresenter<VisitRecord> {

    void toggleChecked(VisitRecord item);

    void search(String text);

    void setQuery(int type, String tag, String startDate, String endDate, String searchName,
                  String projectId);

}
