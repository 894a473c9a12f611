/*
 * Narrows BaseListView to visit records; the fragment implements it and the presenter receives it.
 */
package app.customer.ui;

import app.mvp.list.BaseListView;
import app.data.model.VisitRecordResponse;

public interface ProjectListLoadView extends BaseListView<VisitRecordResponse.VisitRecord> {

}
