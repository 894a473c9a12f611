/*
 * Loads every visit record of one customer in a single request and hands the outcome back to the
 * list view. The fragment sets the customer id, then start() triggers refresh(). loadData()
 * fetches through the ProjectPageSource with a LoadingTransformer attached, and sends success to
 * onLoadSuccess and failure to onLoadError.
 */
package app.customer.ui;

import androidx.fragment.app.Fragment;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.customer.data.ProjectPageSource;
import app.data.model.PagedResult;
import app.data.model.VisitRecordResponse;

import g.t.a.g_2;

public class CustomerProjectsPresenter extends BaseListPresenter<VisitRecordResponse.VisitRecord> implements ProjectListView {
    public final ProjectPageSource projectRepository;

    public CustomerProjectsPresenter(ProjectListLoadView projectListView, ProjectPageSource projectRepository) {
        super(projectListView);
        this.projectRepository = projectRepository;
    }

    /**
     * Null until setCustomerId is called; loadData passes it on unchanged.
     */
    public String customerId;

    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public void loadData() {
        // page comes from the base presenter. With paging off and a limit of Integer.MAX_VALUE
        // (2147483647), one call is meant to cover every record.
        projectRepository.fetchProjects(customerId, page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<PagedResult<VisitRecordResponse.VisitRecord>>(view){
                    @Override
                    public void accept(PagedResult<VisitRecordResponse.VisitRecord> pagedResult) throws Exception {
                        // The base consumer runs first, then onLoadSuccess receives the same
                        // result.
                        super.accept(pagedResult);
                        onLoadSuccess(pagedResult);
                    }
                }, new ErrorConsumer(view){
                    @Override
                    public void accept(Throwable error) throws Exception {
                        super.accept(error);
                        onLoadError();
                    }
                });
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    // All records are loaded in a single page
    @Override
    public int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void start() {
        super.start();
        // Loading begins as soon as the presenter starts, so the fragment needs no separate load
        // call.
        refresh();
    }
}
