/*
 * Lets the presenter fill the dictionary-backed groups and the category group, and send the built
 * FilterEvent back out.
 */
package feedback.filter;

import app.mvp.BaseView;
import app.data.model.CheckItem;

import com.brinoza.business.city.api.CustomerDict;

import feedback.filter.data.FilterEvent;

import java.util.List;

public interface FilterView extends BaseView {

    void showCustomerDict(CustomerDict dict);

    void showCategoryOptions(List<CheckItem> items);

    void postFilterEvent(FilterEvent event);
}
