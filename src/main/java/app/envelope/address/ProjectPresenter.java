/*
 * Declares what the fragment asks of its presenter: choose a project, change type, status, tab and
 * group filters, set three pairs of date bounds, pick a data item, open the project card and load
 * more; dates arrive as yyyy-MM-dd strings.
 */
package app.envelope.address;

import app.mvp.BasePresenter;

public interface ProjectPresenter extends BasePresenter
{
    void selectProject(String projectId);

    void openProjectCard();

    void selectType(String type);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void selectTab(String type);

    void selectStatus(String status);

    void refreshSecondGroup();

    void selectFirstGroup(String type);

    void selectThirdGroup(String level);

    void setDateFrom(String startDate);

    void setDateTo(String endDate);

    void setRangeStart(String startDate);

    void setRangeEnd(String endDate);

    void selectDataItem(int index);

    void loadMore();
}
