/*
 * Presenter for the review record screen. It keeps the query filters in a map and loads counts
 * with them. storeParams must run before loadCounts for the filters to apply. Every load passes
 * the current map to the repository and sends the AccessReport to the view's showCounts.
 */
package app.review.ui;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.AccessReport;
import app.review.repo.ReviewRepository;

import java.util.HashMap;

public class ReviewPresenter extends BasePresenter2 implements RecordListView {
    public HashMap<String, String> queryParams;
    public final ReviewCountView view;
    public final ReviewRepository repo;

    public ReviewPresenter(ReviewCountView view, ReviewRepository repo) {
        this.view = view;
        this.repo = repo;
        this.queryParams = new HashMap<>();
    }

    @Override
    public void storeParams(boolean loan, String type, String start, String end, String projectId) {
        // Cleared first so old filters never carry over. When loan is false, the map stays empty.
        this.queryParams.clear();
        if (loan) {
            this.queryParams.put("tag", type);
            this.queryParams.put("startDate", start);
            this.queryParams.put("endDate", end);
            this.queryParams.put("projectId", projectId);
        }
    }

    @Override
    public void loadCounts() {
        // The view is cast to Fragment here, so it must be one.
        this.repo.fetchCounts(this.queryParams).compose(new LoadingTransformer<>(this.view)).as(g.t.a.g_2.a((Fragment) this.view)).b(new ResponseConsumer<AccessReport>(this.view) {
            @Override
            public void accept(AccessReport accessInfo) throws Exception {
                super.accept(accessInfo);
                ReviewPresenter.this.view.showCounts(accessInfo);
            }
        }, new ErrorConsumer(this.view));
    }
}
