/*
 * Loads the visitor list shown by ProjectListFragment together with its summary counts. Both start
 * and setKeyword call loadData, which requests the count summary and then the current page of
 * comment list data for the stored keyword. Each request passes through LoadingTransformer and is
 * tied to the view as a Fragment. Page results and errors go to the inherited list handling
 * through onLoadSuccess and onLoadError, while the summary goes to showSummary.
 */
package app.project.list2;

import androidx.fragment.app.Fragment;

import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import app.mvp.list.PageData;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.comment.repository.CommentRepository;
import app.data.model.CountResponse;
import app.data.model.PagedResult;
import app.data.model.VisitorRecord;

import g.t.a.g_2;

public class ProjectListPresenter extends BaseListPresenter<VisitorRecord> implements ListPresenter<VisitorRecord> {

    public final CommentRepository repository;
    /**
     * Null until the first search, so the initial load passes a null keyword.
     */
    public String keyword;

    public ProjectListPresenter(ProjectListView viewer, CommentRepository repository) {
        super(viewer);
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        loadData();
    }


    /**
     * A new keyword reloads both the summary and the list; page is not touched here.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    public ProjectListView getListView() {
        // Casts the inherited view, which the constructor's viewer supplies. The Fragment casts
        // below also require that view to be a Fragment.
        return (ProjectListView) view;
    }

    @Override
    public void loadData() {
        // The summary request and the page request are sent without waiting on each other, so
        // their results may arrive in either order.
        repository.getCommentInfo()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<CountResponse>() {
                    @Override
                    public void accept(CountResponse countResponse) throws Exception {
                        super.accept(countResponse);
                        getListView().showSummary(countResponse);
                    }
                }, new ErrorConsumer(view));

        loadPage();
    }

    public void loadPage() {
        // Uses the base class's current page and page size, so the inherited paging logic decides
        // which page is fetched.
        repository.getCommentList(keyword, page, getPageSize())
                .compose(new LoadingTransformer<PagedResult<VisitorRecord>>())
                .as(g_2.a(((Fragment) view)))
                .b(new ResponseConsumer<PagedResult<VisitorRecord>>(view) {
                    @Override
                    public void accept(PagedResult<VisitorRecord> result) throws Exception {
                        super.accept(result);
                        ProjectListPresenter.onLoadSuccess(ProjectListPresenter.this, result);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After the standard error handling runs, the base class is told that the
                        // page load failed.
                        ProjectListPresenter.onLoadError(ProjectListPresenter.this);
                    }
                });
    }

    /**
     * Static forwarders through which the anonymous consumers above reach the inherited success
     * and error handlers.
     */
    public static void onLoadSuccess(ProjectListPresenter projectListPresenter, PageData<VisitorRecord> result) {
        projectListPresenter.onLoadSuccess(result);
    }

    public static void onLoadError(ProjectListPresenter projectListPresenter) {
        projectListPresenter.onLoadError();
    }
}
