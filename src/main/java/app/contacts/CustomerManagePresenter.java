/*
 * Declares the actions the customer list screen asks of its presenter: setup, search, filtering,
 * favorite toggling, editing, reloading and reading the current key.
 */
package app.contacts;

import app.mvp.BasePresenter;
import app.data.model.Customer;

public interface CustomerManagePresenter extends BasePresenter {

  void init(boolean isSingle, boolean isBroker, String key);

  void search(String keyword);

  void toggleFavorite(Customer customer);

  void reloadCustomers();

  void onEditCustomer(Customer customer);

  String getKey();

  void selectFilter(int category);
}
