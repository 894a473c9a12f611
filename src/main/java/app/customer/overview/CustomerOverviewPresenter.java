/*
 * Actions the customer overview view sends to its presenter, on top of the list presenter
 * contract.
 */
package app.customer.overview;

import app.data.model.ProjectItem;
import app.mvp.list.ListPresenter;

public interface CustomerOverviewPresenter extends ListPresenter<ProjectItem> {
    void selectItem(int position);

    void setStatusType(String type);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void selectTab(int index);
}
