/*
 * Loads pages of display records from a CityApi and reports each page or error back to the base
 * list presenter. start triggers the first refresh, and loadData fetches the current page using
 * the base class's page size. When a record becomes flagged, a publish request with the record's
 * customer details goes out through the same repository.
 */
package app.project.list4;

import androidx.fragment.app.Fragment;

import app.data.model.DisplayRecord;
import app.data.model.PagedResult;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.BaseListView;
import app.project.api2.CityApi;

public class ProjectPresenterImpl extends BaseListPresenter<DisplayRecord> implements ProjectPresenter {
    public final CityApi repository;

    public ProjectPresenterImpl(BaseListView<DisplayRecord> view, CityApi repository) {
        super(view);
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }


    @Override
    public void loadData() {
        // The view is cast to Fragment for g.t.a.g_2.a, so the view must be a Fragment.
        repository.fetchPageList(page, getPageSize())
                .compose(new LoadingTransformer<>(view, false))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<DisplayRecord>>(this.view) {
                    @Override
                    public void accept(PagedResult<DisplayRecord> result) throws Exception {
                        super.accept(result);
                        // An empty page still goes through onLoadSuccess, so the paging state is
                        // updated along with the empty view.
                        if (result.getList().size() == 0) {
                            getProjectView().showEmptyView();
                        }
                        onLoadSuccess(result);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                        // Failures reach onLoadError only after the error consumer's own handling
                        // has run.
                        onLoadError();
                    }
                });
    }

    @Override
    public void onProjectSelected(DisplayRecord record) {
        // Only a record that has just become flagged triggers a request; unflagging sends nothing.
        if(record.isFlagged()) {
            // Sends the fixed category string with the customer id, name and contact phone; the
            // reply is only passed to the base response consumer.
            repository.submitPublish("业务动态", record.getCustomerId(), record.getCustomerName(), record.getContactsPhone())
                    .compose(new LoadingTransformer<>(view))
                    .as(g.t.a.g_2.a((Fragment)view))
                    .b(new ResponseConsumer<String>(view){
                        @Override
                        public void accept(String s) throws Exception {
                            super.accept(s);
                        }
                    },new ErrorConsumer(view));
        }
    }

    /**
     * Casts the base view field; this works because the list fragment implements ProjectView.
     */
    public ProjectView getProjectView() {
        return (ProjectView) view;
    }
}
