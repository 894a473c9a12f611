/*
 * Fetches a project's trend data and pushes it to the view. start requests data for projectId
 * through the repository, with loading shown by LoadingTransformer and results tied to the view
 * cast as a Fragment. On success it keeps the response and sends the title, tab series and ratio
 * rows to the view, and errors go to ErrorConsumer. setProjectId must be called before start, and
 * selectTab reads the kept response, so it needs a successful start first.
 */
package app.project.detail4;

import androidx.fragment.app.Fragment;

import app.data.model.HouseTrendResponse;
import g.i.a.b.q.z2.storeinfo.StoreInfoFetcher;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

public class DetailPresenterImpl extends BasePresenter2 implements DetailPresenter {


    public final StoreInfoFetcher repository;
    public final DetailView view;
    /**
     * Null until the first successful response; selectTab reads it.
     */
    public HouseTrendResponse detail;
    public String projectId;

    public DetailPresenterImpl(DetailView view, StoreInfoFetcher repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        repository.fetchStoreInfo(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<HouseTrendResponse>(view) {
                    @Override
                    public void accept(HouseTrendResponse response) throws Exception {
                        super.accept(response);
                        // Stored before showTabs runs because adding the first tab selects it,
                        // which calls selectTab(0) right away and needs this response.
                        detail = response;
                        view.setTitle(response.getHouseTrendResult().getProjectName());
                        view.showTabs(response.getHouseTrendResult().getHouseTrendVoList());
                        view.showItems(response.getHouseTrendResult().getHouseTrendRatioVoList());
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void selectTab(int tab) {
        // tab indexes the same series list that showTabs turned into tabs, so position i shows
        // series i's months and month prices.
        view.showTrend(detail.getHouseTrendResult().getHouseTrendVoList().get(tab).getMonthList(), detail.getHouseTrendResult().getHouseTrendVoList().get(tab).getMonthPriceList());
    }
}
