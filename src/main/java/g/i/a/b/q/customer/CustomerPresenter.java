/*
 * Loads pages of agents for CustomerFragment through the data source, using a shared parameter map
 * that the view fills with the nationalLogo value and the current search text. Each search change
 * overwrites the "search" entry and refreshes the list. Each successful result reports its total
 * to the view before it is handed to onLoadSuccess.
 */
package g.i.a.b.q.customer;

import androidx.fragment.app.Fragment;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.data.model.Agent;
import app.data.model.PagedResult;
import g.i.a.b.q.customer.data.CustomerDataSource;

import java.util.HashMap;

public class CustomerPresenter extends BaseListPresenter<Agent> {

    public final CustomerDataSource repository;
    /**
     * The whole map is sent on every page load, so entries persist across refreshes until
     * overwritten.
     */
    public HashMap<String, String> params;

    public CustomerPresenter(CustomerView view, CustomerDataSource repository) {
        super(view);
        this.repository = repository;
        params = new HashMap<>();
    }

    @Override
    public void loadData() {
        repository.loadCustomers(params, page, getPageSize())
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<Agent>>(view) {
                    @Override
                    public void accept(PagedResult<Agent> listPagedResult) throws Exception {
                        super.accept(listPagedResult);
                        // An empty page shows the empty view, but the total is still shown, e.g.
                        // 0.
                        if(listPagedResult.getRows().size() == 0) {
                            getCustomerView().showEmpty();
                        }
                        getCustomerView().showTotal(listPagedResult.getTotal());
                        onLoadSuccess(listPagedResult);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // onLoadError runs after ErrorConsumer's own handling.
                        onLoadError();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
    }

    /** The agents load as the screen starts. */
    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    public void setNationalLogo(String nationalLogo) {
        params.put("nationalLogo", nationalLogo);
    }

    public CustomerView getCustomerView() {
        return (CustomerView) view;
    }

    public void onSearchChanged(String query) {
        // Overwrites the previous query, so only the latest text is sent.
        params.put("search", query);
        refresh();
    }
}
