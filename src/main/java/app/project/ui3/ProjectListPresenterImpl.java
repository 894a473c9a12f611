/*
 * Loads all projects from a RecordSource in one request and decides what a tap on a row does.
 * loadData fetches the current page with a size of Integer.MAX_VALUE. The result goes to
 * onLoadSuccess, or, after ErrorConsumer's handling, to onLoadError. start() calls refresh()
 * straight away, and selectMode, set by the fragment, chooses between opening details and
 * returning the project.
 */
package app.project.ui3;

import androidx.fragment.app.Fragment;

import app.data.model.PagedResult;
import app.data.model.ProjectDetail;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.project.ui3.record.RecordSource;

public class ProjectListPresenterImpl extends BaseListPresenter<ProjectDetail> implements ProjectListPresenter {
    public final RecordSource model;
    /**
     * Defaults to false, so a fragment that never calls setSelectMode opens details on tap.
     */
    public boolean selectMode;

    public ProjectListPresenterImpl(ProjectListView view, RecordSource model) {
        super(view);
        this.model = model;
    }

    @Override
    public void setSelectMode(boolean select) {
        selectMode = select;
    }

    /**
     * Requests the current page. Success goes to onLoadSuccess, and failure goes to onLoadError
     * after the default error handling. The view must be a Fragment for the binding cast.
     */
    @Override
    public void loadData() {
        // page comes from the base list presenter; with paging disabled and an unbounded page
        // size, one response holds every project.
        model.fetchPage(page, getPageSize()).compose(new LoadingTransformer<>()).as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<ProjectDetail>>(view) {
                    @Override
                    public void accept(PagedResult<ProjectDetail> t) throws Exception {
                        super.accept(t);
                        ProjectListPresenterImpl.this.onLoadSuccess(t);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        super.accept(t);
                        ProjectListPresenterImpl.this.onLoadError();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }

    @Override
    public void onItemClick(int position) {
        // Both branches look up the tapped project by position in items.
        if (!selectMode) {
            getView().openProjectDetails(items.get(position).getProjectId());
        } else {
            getView().returnProject(items.get(position).getProjectId(), items.get(position).getProjectName());
        }

    }

    // All projects are loaded as a single page
    @Override
    public int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    public ProjectListView getView() {
        return (ProjectListView) view;
    }
}
