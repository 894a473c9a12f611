/*
 * Presenter contract for a device list screen: paging, refresh, reload and device status updates.
 */
package app.customer.detail;

import app.mvp.BasePresenter;

public interface DeviceListPresenter extends BasePresenter {
    void onBack();
    void loadMore();
    void refresh();
    void reloadDevices();
    void updateDevice(String deviceId, boolean isOnline);
    void hideLoading();
}
