/*
 * Drives the red envelope screen from a RedEnvelopeRepository through two requests. refresh()
 * loads the summary totals for showDetail and then calls the base refresh. loadData() requests one
 * page using the base class's current page and page size. Loaded pages go to onLoadSuccess, and
 * failed pages go to onLoadError after the ErrorConsumer runs. start() begins with refresh(), and
 * the view is cast to Fragment for each request, so it must be a Fragment.
 */
package app.redenvelope;

import androidx.fragment.app.Fragment;

import app.data.model.ListDataWrapper;
import app.data.model.PagedResult;
import app.data.model.RedBagInfo;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import app.mvp.list.PageData;
import app.redenvelope.data.RedEnvelopeRepository;
import g.t.a.e_2;
import g.t.a.g_2;

public class RedEnvelopePresenter extends BaseListPresenter<RedBagInfo> implements ListPresenter<RedBagInfo> {

    public final RedEnvelopeRepository repository;

    public RedEnvelopePresenter(RedEnvelopeView view, RedEnvelopeRepository repository) {
        super(view);
        this.repository = repository;
    }

    /**
     * The cast holds because the constructor accepts only a RedEnvelopeView.
     */
    public RedEnvelopeView getView() {
        return (RedEnvelopeView) view;
    }

    /**
     * Static forwarders that let the anonymous consumers in loadData call the base list handlers.
     */
    public static void onDetailLoaded(RedEnvelopePresenter model, PageData<RedBagInfo> dataResult) {
        model.onLoadSuccess(dataResult);
    }

    public static void onDetailFailed(RedEnvelopePresenter model) {
        model.onLoadError();
    }

    @Override
    public void loadData() {

        // page is the base class's field; the count comes from getPageSize().
        e_2 request = repository.fetchPage(page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view));

        request.b(new ResponseConsumer<PagedResult<RedBagInfo>>(view) {

            @Override
            public void accept(PagedResult<RedBagInfo> data) throws Exception {
                super.accept(data);
                // PagedResult is passed where PageData is expected, so the base list logic takes
                // it as one page.
                RedEnvelopePresenter.onDetailLoaded(RedEnvelopePresenter.this, data);
            }

        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                // Called after the ErrorConsumer's own handling, so the base list can react to the
                // failed page.
                RedEnvelopePresenter.onDetailFailed(RedEnvelopePresenter.this);
            }
        });
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }

    @Override
    public void refresh() {

        e_2 request = repository.fetchSummary()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view));

        request.b(new ResponseConsumer<ListDataWrapper>() {

            @Override
            public void accept(ListDataWrapper listDataWrapper) throws Exception {
                super.accept(listDataWrapper);
                ListDataWrapper.ConvertedTotals listData = listDataWrapper.getListData();
                // Summary fields go to showDetail in this order: converted amount, customer count,
                // provided amount.
                RedEnvelopePresenter.this.getView().showDetail(listData.getTotalConvertedAmount(), listData.getTotalCustomer(), listData.getTotalProvideAmount());
            }

        }, new ErrorConsumer(view));
        // The base refresh runs right after the summary request is set up, without waiting for its
        // answer.
        super.refresh();
    }
}
