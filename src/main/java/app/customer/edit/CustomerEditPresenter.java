/*
 * Operations the customer edit form calls: loading a customer, collecting optional fields by key,
 * handling the contact picker, and saving.
 */
package app.customer.edit;

import app.mvp.BasePresenter;

public interface CustomerEditPresenter extends BasePresenter
{

    void loadCustomer(String customerId);

    void setFieldValue(String fieldKey, String value);

    void selectPickerOption(int selectedIndex);

    void saveCustomer(String customerName, String contactName, String contactPhone);

    void setPickerTarget(int pickerIndex);
}
