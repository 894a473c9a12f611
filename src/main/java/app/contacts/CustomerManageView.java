/*
 * Declares what the presenter may ask of the customer list screen: show or clear customers, toggle
 * the search bar, return a pick and open other screens.
 */
package app.contacts;

import app.mvp.BaseView;
import app.data.model.Customer;

import java.util.List;

public interface CustomerManageView extends BaseView {

  void setSearchVisible(boolean hintVisible, boolean editVisible);

  void returnCustomer(Customer customer);

  void showCustomers(List<Customer> list);

  void clearCustomers();

  void openImport();

  void openManage(Customer customer);

  void openAdd();
}
