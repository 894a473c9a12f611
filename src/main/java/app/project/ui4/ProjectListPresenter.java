/*
 * Loads the project list for a ProjectListView from a ProjectSource in one unpaged request,
 * filtered by city type and an optional search name. setLocalMode creates the filter map, so it
 * must run before loadData or search touch the filters. The fragment calls it before initialize,
 * which calls refresh. Before the results reach the base presenter's success handler, each one
 * gets its expanded state from the hide-gains preference.
 */
package app.project.ui4;

import androidx.fragment.app.Fragment;

import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import app.mvp.list.PageData;
import app.prefs.CityPrefs;
import app.project.ui.source.ProjectSource;

import java.util.HashMap;
import java.util.Map;

public class ProjectListPresenter extends BaseListPresenter<ProjectItem> implements ListPresenter<ProjectItem> {
    public final ProjectSource source;
    public boolean local;
    public Map<String, String> filters;

    public ProjectListPresenter(ProjectListView view, ProjectSource source) {
        super(view);
        this.source = source;
    }

    /**
     * Replaces the filter map, so calling it again throws away any search name.
     */
    public void setLocalMode(boolean local) {
        this.local = local;
        filters = new HashMap<>();
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void loadData() {
        // cityType is "1" in local mode and "2" otherwise, and each load overwrites the previous
        // value.
        if (local) {
            filters.put("cityType", "1");
        } else {
            filters.put("cityType", "2");
        }

        source.fetchProjects(filters, page, getPageSize())
                .doOnNext(projects -> {
                    for (ProjectItem item : projects.getRows()) {
                        item.setExpanded(!CityPrefs.isHideGains());
                    }
                })
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<ProjectItem>>(view) {
                    @Override
                    public void accept(PagedResult<ProjectItem> projectItemPagedResult) throws Exception {
                        // The base response handling runs first, and then the result is passed on
                        // to onLoadSuccess.
                        super.accept(projectItemPagedResult);
                        ProjectListPresenter.onDataLoaded(ProjectListPresenter.this, projectItemPagedResult);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        ProjectListPresenter.onLoadError(ProjectListPresenter.this);
                    }
                });
    }

    @Override
    public void initialize() {
        super.initialize();
        refresh();
    }

    public void openDetail(int position) {
        // The adapter position is used directly as an index into items.
        getProjectView().openProjectDetails(items.get(position).getProjectId());
    }

    public void search(String keyword) {
        // The keyword stays in the filters for later refreshes until setLocalMode replaces the
        // map.
        filters.put("searchName", keyword);
        refresh();
    }

    @Override
    public int getPageSize() {
        // Because isPagingEnabled returns false, each load asks for up to Integer.MAX_VALUE rows
        // in a single page.
        return Integer.MAX_VALUE;
    }

    public ProjectListView getProjectView() {
        return (ProjectListView) view;
    }

    public void toggleMode() {
        // Local mode opens the map with type 0, and non-local mode opens it with type 1.
        if (local) {
            getProjectView().openMap(0);
        } else {
            getProjectView().openMap(1);
        }
    }

    public static void onDataLoaded(ProjectListPresenter presenter, PageData<ProjectItem> projects) {
        presenter.onLoadSuccess(projects);
    }

    public static void onLoadError(ProjectListPresenter presenter) {
        presenter.onLoadError();
    }
}
