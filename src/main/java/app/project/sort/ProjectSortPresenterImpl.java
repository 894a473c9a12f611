/*
 * Loads the project list for the sort screen and sends a reordered list back to the server.
 * start() triggers loadProjects, which unwraps the rows of the paged result and hands them to the
 * view. saveSortOrder turns list positions into sort numbers and submits them as JSON.
 */
package app.project.sort;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.data.model.BaseResponse;
import app.data.model.HotProjectResult;
import app.data.model.PagedResult;
import app.data.model.ProjectSort;
import app.project.sort.data.ProjectRepository;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class ProjectSortPresenterImpl extends BasePresenter2 implements ProjectSortPresenter {

    public final ProjectSortView view;
    public final ProjectRepository repository;

    public ProjectSortPresenterImpl(ProjectSortView view, ProjectRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public final void loadProjects() {
        repository.fetchProjects()
                .map(PagedResult::getRows)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<HotProjectResult>>() {
                    @Override
                    public void accept(List<HotProjectResult> body) throws Exception {
                        super.accept(body);

                        // The list is passed to the view even when it is empty, and the empty view
                        // is then added on top.
                        view.showList(body);
                        if (body.size() == 0) {
                            view.showEmpty();
                        }
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // On failure only the empty view is set, so the adapter keeps whatever
                        // list it held before.
                        view.showEmpty();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        loadProjects();
    }

    @Override
    public void saveSortOrder(List<HotProjectResult> list) {
        // Sort values are zero-based list positions, so three items get sorts 0, 1 and 2 in
        // on-screen order.
        List<ProjectSort> orders = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ProjectSort sort = new ProjectSort();
            sort.setProjectId(list.get(i).getProjectListVo().getProjectId());
            sort.setSort(i);
            orders.add(sort);
        }

        // Gson serialises the list into a JSON array that is sent through fetchProjectDetail; the
        // server's message is shown as a toast.
        String json = new Gson().toJson(orders);
        repository.fetchProjectDetail(json)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse body) throws Exception {
                        super.accept(body);
                        view.showToast(body.getMessage());
                    }
                }, new ErrorConsumer(view));
    }
}
