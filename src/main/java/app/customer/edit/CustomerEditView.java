/*
 * Callbacks through which the presenter drives the customer edit form: title, option dictionaries,
 * loaded details, save completion and contact region labels.
 */
package app.customer.edit;

import com.brinoza.business.city.api.CustomerDict;

import app.mvp.BaseView;
import app.data.model.CustomerResponse;

public interface CustomerEditView extends BaseView
{

    void setTitle(int titleResId);

    void showCustomerDict(CustomerDict customerDict);

    void showCustomerDetail(CustomerResponse.CustomerInfo customerInfo);

    void onSaveSuccess();

    void setContactRegion(int pickerIndex, int selectedIndex);
}
