/*
 * Loads the project list once when started and pushes it to its view. The data source's paged
 * result is reduced to its list, wrapped in the loading indicator and tied to the view's
 * lifecycle. It is then split between a success consumer and an error consumer. Both an empty list
 * and a failed request end in the view's empty state.
 */
package app.project.select;

import androidx.fragment.app.Fragment;

import app.data.model.HotProjectResult;
import app.data.model.PagedResult;
import app.project.source2.ProjectDataSource;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import java.util.List;

/**
 * 楼盘列表
 */
public class ProjectPresenterImpl extends BasePresenter2 implements ProjectPresenter {
    /**
     * Cast to Fragment when binding, so the view must be a Fragment or loadProjects throws
     * ClassCastException.
     */
    public final ProjectView view;
    public final ProjectDataSource model;

    public ProjectPresenterImpl(ProjectView view, ProjectDataSource model) {
        this.view = view;
        this.model = model;
    }

    /**
     * load project data list
     */
    public final void loadProjects() {
        //fetch projects
        model.fetchProjects()
                //transform result
                .map(PagedResult::getList)
                //loading
                .compose(new LoadingTransformer<>())
                //bind lifecycle
                .as(g.t.a.g_2.a((Fragment) this.view))
                //subscribe it,consume information
                .b(
                        new ResponseConsumer<List<HotProjectResult>>() {
                            @Override
                            public void accept(List<HotProjectResult> projects) throws Exception {
                                super.accept(projects);
                                //show projects
                                view.showProjects(projects);
                                //show empty if nothing to show
                                if (projects.size() == 0) {
                                    view.showEmpty();
                                }
                            }
                        },
                        new ErrorConsumer(view) {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                                // A failed fetch leaves the current rows untouched and only adds
                                // the empty view.
                                view.showEmpty();
                            }
                        }
                );
    }

    @Override
    public void start() {
        super.start();
        // Loading starts straight after the base start, so each start issues one new request.
        loadProjects();
    }
}
