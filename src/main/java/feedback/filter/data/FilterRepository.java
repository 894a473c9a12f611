/*
 * Supplies the two streams the filter needs: the customer dictionary, and the category options as
 * checkable items.
 */
package feedback.filter.data;

import app.data.model.CheckItem;

import com.brinoza.business.city.api.CustomerDict;

import io.reactivex.Observable;

import java.util.List;

public interface FilterRepository {

    Observable<CustomerDict> loadCustomerDict();

    Observable<List<CheckItem>> loadCategories();
}
