/*
 * Loads the red envelope screen through a CityDataSource with one statistics request and paged
 * list requests. onStart requests the statistics and then calls refresh from BaseListPresenter.
 * loadData fetches the current page and hands it to onLoadSuccess. Screen-specific calls reach the
 * fragment through getRedEnvelopeView.
 */
package app.envelope.list;

import androidx.fragment.app.Fragment;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.BaseListView;
import app.mvp.list.ListPresenter;
import app.data.model.PagedResult;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;
import app.city.remote.CityDataSource;

import g.t.a.g_2;

public class RedEnvelopePresenter extends BaseListPresenter<RedbagProject> implements ListPresenter<RedbagProject> {

    public final CityDataSource model;

    public RedEnvelopePresenter(BaseListView<RedbagProject> view, CityDataSource model) {
        super(view);
        this.model = model;
    }

    @Override
    public void onStart() {
        super.onStart();
        model.fetchCity()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ShareStatsResponse>(view) {
                    @Override
                    public void accept(ShareStatsResponse response) throws Exception {
                        super.accept(response);
                        getRedEnvelopeView().showStatistics(response.getListData());
                    }
                }, new ErrorConsumer(view));

        refresh();
    }

    @Override
    public void loadData() {
        // page is the base-class page counter, and the request asks for getPageSize() rows of that
        // page.
        model.fetchPage(page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<RedbagProject>>(view) {
                    @Override
                    public void accept(PagedResult<RedbagProject> o) throws Exception {
                        super.accept(o);
                        // An empty page switches the adapter to its empty layout but still goes to
                        // onLoadSuccess like any other page.
                        if (o.getRows().size() == 0){
                            getRedEnvelopeView().openRule();
                        }
                        onLoadSuccess(o);
                    }
                }, new ErrorConsumer(view));
    }

    public RedEnvelopeView getRedEnvelopeView() {
        // Casts the base view, so the view passed to the constructor must also implement
        // RedEnvelopeView; otherwise this throws ClassCastException.
        return (RedEnvelopeView) view;
    }
}
