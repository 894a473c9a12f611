package feedback.filter.data;

import app.data.model.CheckItem;

import com.brinoza.business.city.api.CustomerDict;

import h.a.f_2;

import java.util.List;

/**
 * Supplies the filter dialog's dictionary and category options for the current account.
 */
public interface FilterRepository {

    f_2<CustomerDict> loadCustomerDict();

    f_2<List<CheckItem>> loadCategories();
}
