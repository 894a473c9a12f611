/*
 * Drives the detail screen. subscribe starts two loads keyed by the stored id: one fetches share
 * statistics for the header, the other fetches the claim list. The statistics are kept in detail
 * so that shareRedEnvelope can pass their ids to the view. Both loads go through
 * LoadingTransformer and report failures through ErrorConsumer.
 */
package app.ui.detail;

import androidx.fragment.app.Fragment;

import app.city.search.CitySearchApi;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.RedbagListResponse;
import app.data.model.ShareStatistics;

public class DetailPresenterImpl extends BasePresenter2 implements DetailPresenter {
    public final DetailView view;
    public final CitySearchApi repository;

    public String id;
    /**
     * Null until loadDetailInfo succeeds; shareRedEnvelope reads it and throws if the button is
     * tapped earlier.
     */
    public ShareStatistics detail;

    public DetailPresenterImpl(DetailView view, CitySearchApi repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void loadDetail() {
        // Loads only the list and doubles as the refresh path; view must be a Fragment, or the
        // cast inside as() throws ClassCastException.
        repository.searchAreas(id)
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<RedbagListResponse>(view) {
                    @Override
                    public void accept(RedbagListResponse provinceResponse) throws Exception {
                        super.accept(provinceResponse);
                        view.showItems(provinceResponse.getListData());
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Both loads read id, so setId must be called first; nothing here controls which result
        // arrives first.
        loadDetailInfo();
        loadDetail();
    }

    public final void loadDetailInfo() {
        repository.searchCities(id)
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<ShareStatistics>(view) {
                    @Override
                    public void accept(ShareStatistics shetailCount) throws Exception {
                        super.accept(shetailCount);
                        detail = shetailCount;
                        view.showDetail(detail);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void shareRedEnvelope() {
        // Type "1" sends an empty project id and other types send the record's project id; the
        // webshop id and project name pass through unchanged.
        view.openShare(detail.getRedbag().getRedEnvelopeId(), "1".equals(detail.getRedbag().getType()) ? "" : detail.getRedbag().getProjectId(),
                detail.getRedbag().getWebshopId(), detail.getRedbag().getProjectName());
    }
}
