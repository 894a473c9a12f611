/*
 * Adds a customer id setter to the list presenter contract for visit records.
 */
package app.customer.ui;

import app.mvp.list.ListPresenter;
import app.data.model.VisitRecordResponse;

public interface ProjectListView extends ListPresenter<VisitRecordResponse.VisitRecord> {
    void setCustomerId(String customerId);
}
