/*
 * Loads the project list from a ProjectRepo in one unpaged request and hands the outcome to the
 * BaseListPresenter success or error hooks. Before delivery, each row's expanded flag is set from
 * CityPrefs, and the stream passes through LoadingTransformer before it is subscribed.
 */
package app.project.list;

import androidx.fragment.app.Fragment;

import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.prefs.CityPrefs;
import app.project.repo.ProjectRepo;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;

import g.t.a.g_2;

public class ProjectListPresenterImpl extends BaseListPresenter<ProjectItem> implements ProjectListPresenter {

    public final ProjectRepo repo;

    public ProjectListPresenterImpl(ProjectListView view, ProjectRepo repo) {
        super(view);

        this.repo = repo;
    }

    @Override
    public void loadData() {
        repo.fetchProjects()
                .doOnNext(r -> {
                    for (ProjectItem item : r.getRows()) {
                        // Rows start expanded unless CityPrefs says gains are hidden; for example,
                        // isHideGains true gives expanded false.
                        item.setExpanded(!CityPrefs.isHideGains());
                    }
                })
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(
                        new ResponseConsumer<PagedResult<ProjectItem>>(view) {
                            @Override
                            public void accept(PagedResult<ProjectItem> result) throws Exception {
                                // The base consumer runs first, and then onLoadSuccess passes the
                                // result to the list logic.
                                super.accept(result);
                                onLoadSuccess(result);
                            }
                        },
                        new ErrorConsumer(view) {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                super.accept(t);
                                onLoadError();
                            }
                        }
                );
    }

    @Override
    public void start() {
        super.start();

        refresh();
    }

    @Override
    public boolean isPagingEnabled() {
        // Paging is off, so the single fetchProjects response is treated as the whole list.
        return false;
    }

    @Override
    public void openProject(int position) {
        // The position comes from the adapter, so it indexes the same items list that the adapter
        // shows.
        getView().openProjectDetail(items.get(position).getProjectId());
    }

    public ProjectListView getView() {
        return (ProjectListView) view;
    }
}
