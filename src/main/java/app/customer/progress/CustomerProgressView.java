/*
 * View contract for the visit record list; it adds nothing to the base list view.
 */
package app.customer.progress;

import app.data.model.VisitRecord;
import app.mvp.list.BaseListView;

public interface CustomerProgressView extends BaseListView<VisitRecord> {

}
