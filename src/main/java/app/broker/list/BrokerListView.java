/*
 * Contract the broker list presenter uses to drive its screen: the total count, the filter tabs'
 * labels and arrows, the option panel, and navigation to the add and search screens.
 */
package app.broker.list;

import app.mvp.list.BaseListView;
import app.data.model.Agent;
import app.data.model.FilterOptions;

import java.util.List;

public interface BrokerListView extends BaseListView<Agent> {

    void showTotal(int value);

    void resetTabTitles(int index);

    void onFilterSelected(int index, String text);

    void setFilterVisible(boolean visible);

    void showFilterList(int index, List<FilterOptions.FilterOption> items);

    void openAddBroker();

    void openSearch(String nationalFlag);

    void updateTabIcons(int index);

    void clearSelections();

}
