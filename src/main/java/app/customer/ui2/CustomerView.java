/*
 * Callbacks the presenter uses to drive the customer report screen: filling fields, showing or
 * hiding suggestions and the id block, applying checkbox options, showing the warn, error and
 * finish dialogs, and opening picker or progress screens.
 */
package app.customer.ui2;

import com.brinoza.business.city.api.ReportParams;

import app.data.model.Customer;
import app.mvp.BaseView;

import java.util.List;

public interface CustomerView extends BaseView {
    void fillCustomerInfo(String name, String phone);

    void applyIdType(String type);

    void setName(String name);

    void setPhone(String phone);

    void showCustomers(List<Customer> list);

    void hideCustomers();

    void close();

    void showProgressToast(String progressId);

    void showErrorDialog(String message);

    void showWarnDialog(String message);

    void openProjectSelect(boolean fromReport);

    void openCustomerProgress(String progressId);

    void setProjectName(String name);

    void hideResult();

    void setReportParams(ReportParams reportParams);

    void showFinishDialog(String process);
}
