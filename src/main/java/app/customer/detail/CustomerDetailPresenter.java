/*
 * Holds the customer id and changePosition flag given by updateDevice, loads the customer detail
 * and keeps the response in detail. The fragment's actions are turned into view callbacks from
 * that response. loadMore, refresh, onBack and reloadDevices do nothing until detail is set, while
 * hideLoading reads detail without a check and so requires a finished load.
 */
package app.customer.detail;

import androidx.fragment.app.Fragment;

import remote.api.RemoteDataSource;
import app.data.model.CustomerResponse;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

public class CustomerDetailPresenter extends BasePresenter2 implements DeviceListPresenter {

  public final DeviceListView view;
  public final RemoteDataSource model;
  public boolean changePosition;
  public CustomerResponse detail;
  public String customerId;

  public CustomerDetailPresenter(DeviceListView view, RemoteDataSource model) {
    this.view = view;
    this.model = model;
  }

  /**
   * Flips the selected flag first. Only the change to selected sends the searchProjects request,
   * and its result does nothing beyond the base consumer. showDeviceStatus is called at once with
   * the new state, without waiting for that request.
   */
  @Override public void hideLoading() {
    detail.getCustomerInfo().setSelected(!detail.getCustomerInfo().isSelected());
    if (detail.getCustomerInfo().isSelected()) {
      model.searchProjects("客户管理详情", detail.getCustomerInfo().getId(),
          detail.getCustomerInfo().getName(), detail.getCustomerInfo().getContactPhone1())
          .compose(new LoadingTransformer<>(view))
          .as(g.t.a.g_2.a((Fragment) view))
          .b(new ResponseConsumer<String>(view) {
            @Override public void accept(String o) throws Exception {
              super.accept(o);
            }
          }, new ErrorConsumer(view));
    }
    view.showDeviceStatus(detail.getCustomerInfo().isSelected(), detail.getCustomerInfo().getContactPhone1());
  }

  /**
   * Only stores the values; nothing is loaded until loadDetail runs.
   */
  @Override public void updateDevice(String masterId, boolean change) {
    this.customerId = masterId;
    this.changePosition = change;
  }

  @Override public void loadDetail() {
    super.loadDetail();
    // A true changePosition selects the second tab before the request starts.
    view.setRefreshing(changePosition);
    model.loadCityList(customerId)
        .compose(new LoadingTransformer<CustomerResponse>())
        .as(g.t.a.g_2.a((Fragment) view))
        .b(new ResponseConsumer<CustomerResponse>() {
          @Override public void accept(CustomerResponse r) throws Exception {
            super.accept(r);
            // detail is stored before rendering, which enables the guarded actions below.
            detail = r;
            view.showDeviceType(r.getCustomerInfo());
            view.showDeviceList(r.getProjects(), customerId);
          }
        }, new ErrorConsumer(view));
  }

  /**
   * Opens a chat with the customer's id and name.
   */
  @Override public void loadMore() {
    if (detail != null) {
      view.showDialog(detail.getCustomerInfo().getId(), detail.getCustomerInfo().getName());
    }
  }

  /**
   * Passes the stored customerId, not the loaded one, to the add route.
   */
  @Override public void refresh() {
    if (detail != null) {
      view.showDeviceName(customerId);
    }
  }

  /**
   * Passes the contact phone on; the fragment hands it to CardDetailLauncher.
   */
  @Override public void onBack() {
    if (detail != null) {
      view.showMessage(detail.getCustomerInfo().getContactPhone1());
    }
  }

  /**
   * Sends the customer name and contact phone to the report route.
   */
  @Override public void reloadDevices() {
    if (detail != null) {
      view.showDeviceInfo(detail.getCustomerInfo().getCustomerName(), detail.getCustomerInfo().getContactPhone1());
    }
  }
}
