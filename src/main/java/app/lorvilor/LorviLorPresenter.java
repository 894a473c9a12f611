/*
 * Loads pages of AgentCustomer records from a MomentsService for LorviLorView, and publishes a
 * record when the user checks it. start() calls refresh(), and loadData reports each page to the
 * paging base class through onLoadSuccess or onLoadError before it notifies the view.
 */
package app.lorvilor;

import androidx.fragment.app.Fragment;

import app.moments.api.MomentsService;
import app.data.model.AgentCustomer;
import app.data.model.PagedResult;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import g.t.a.g_2;

public class LorviLorPresenter
    extends BaseListPresenter<AgentCustomer> {

  /**
   * Serves both page loads and publish requests; the fragment supplies it.
   */
  public final MomentsService model;
  public LorviLorPresenter(LorviLorView view,
      MomentsService model) {
    super(view);
    this.model = model;
  }

  @Override
  public void loadData() {
    // page and getPageSize() come from BaseListPresenter, so each request follows that paging
    // state.
    model.fetchMomentList(page, getPageSize())
        .compose(new LoadingTransformer<>(view, false))
        .as(g_2.a((Fragment) view))
        .b(new ResponseConsumer<PagedResult<AgentCustomer>>(view) {
          @Override
          public void accept(PagedResult<AgentCustomer> data) throws Exception {
            super.accept(data);
            onLoadSuccess(data);
            getView().showDynamicList();
            // Checked after onLoadSuccess, and for every page rather than only the first.
            if (data.getRows().size()==0){
              getView().showEmpty();
            }
          }
        }, new ErrorConsumer(view) {
          @Override
          public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
            onLoadError();
          }
        });
  }

  @Override
  public void start() {
    refresh();
  }

  public LorviLorView getView() {
    return (LorviLorView) view;
  }

  public void openDynamicList(AgentCustomer data) {
    // Only a checked item is published; unchecking sends nothing to the server.
    if (data.isChecked()) {
      // Sends a fixed label string with the customer's id, name and contact phone; the response
      // goes only to the base consumer.
      model
          .publishMoment("经纪动态列表", data.getCustomerId(),
              data.getCustomerName(),
              data.getContactsPhone())
          .compose(new LoadingTransformer<>(view))
          .as(g_2.a((Fragment) view))
          .b(new ResponseConsumer<String>(view) {
            @Override
            public void accept(String response) throws Exception {
              super.accept(response);
            }
          }, new ErrorConsumer(view));
    }
  }

}
