/*
 * Callbacks the customer overview presenter uses to show account, dates and statistics, and to
 * open the project owner, project detail, customer list and commission pages.
 */
package app.customer.overview;

import app.account.model.Account;
import app.data.model.AccountStats;
import app.data.model.ProjectItem;
import app.mvp.list.BaseListView;

public interface CustomerOverviewView extends BaseListView<ProjectItem> {
    void showUserInfo(Account account);

    void showDates(String startDate, String endDate);

    void showStatistics(AccountStats stats, boolean full);

    void openProjectOwnerDetails(String id);

    void openCustomerList(int position, String type, String startDate, String endDate);

    void openCommission(int position);

    void openProjectOwner();
}
