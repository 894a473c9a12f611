/*
 * View contract for a device list screen, covering device details, status, the project list and
 * refresh state.
 */
package app.customer.detail;

import app.data.model.CustomerResponse;
import app.mvp.BaseView;

import java.util.ArrayList;

public interface DeviceListView extends BaseView {
    void showDeviceName(String name);
    void showDeviceInfo(String number, String createTime);
    void showDeviceType(CustomerResponse.CustomerInfo type);
    void showDeviceStatus(boolean isOnline, String text);
    /**
     * The project status items are passed together with a money description string that is shown
     * alongside them.
     */
    void showDeviceList(ArrayList<CustomerResponse.ProjectStatus> items, String moneyDesc);
    void showMessage(String message);
    void showDialog(String message, String ok);
    void setRefreshing(boolean isRefreshing);
}
