/*
 * Callbacks the presenter uses to build one of three tab layouts and to open the add or import
 * customer pages.
 */
package app.customer.list;

import app.mvp.BaseView;

public interface CustomerListView extends BaseView {

    void showCustomerTabs(int position, String type, String start, String end);

    void showProgressTabs(int position, String type, String start, String end);

    void showDefaultTabs();

    void openImportCustomer();

    void openAddCustomer();

}
