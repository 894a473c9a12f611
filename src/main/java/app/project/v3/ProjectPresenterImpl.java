/*
 * Carries out ProjectListFragment's requests against CustomerRepository and reports back through
 * ProjectView. Each call builds an RxJava chain that adds LoadingTransformer, binds it through
 * g_2.a with the view cast to Fragment, and subscribes with a ResponseConsumer and an
 * ErrorConsumer. Close and pin toggle reload the whole list only when the server answers with code
 * 1; saving the order shows the server message without reloading.
 */
package app.project.v3;

import androidx.fragment.app.Fragment;

import app.data.model.BaseResponse;
import app.data.model.HotProjectResult;
import app.data.model.PagedResult;
import app.data.model.ProjectSort;
import app.customer.remote.CustomerRepository;

import com.google.gson.Gson;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class ProjectPresenterImpl extends BasePresenter2 implements ProjectPresenter {

    public final ProjectView view;
    public final CustomerRepository repository;

    public ProjectPresenterImpl(ProjectView view, CustomerRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadProjects() {
        // The paged response is mapped to its rows before the loading transformer, so the
        // consumers receive just the list.
        repository.fetchCustomerList().map(PagedResult::getRows)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<HotProjectResult>>() {
                    @Override
                    public void accept(List<HotProjectResult> data) throws Exception {
                        super.accept(data);
                        // showProjects runs first even for an empty list, so the adapter is
                        // cleared before showEmpty swaps in the empty view.
                        view.showProjects(data);
                        if (data.size() == 0) {
                            view.showEmpty();
                        }
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                        // On failure the empty view is shown while the adapter keeps whatever it
                        // held before.
                        view.showEmpty();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        // Loads once at start; the fragment calls start from onCreateView.
        loadProjects();
    }

    @Override
    public void saveOrder(List<HotProjectResult> projects) {
        List<ProjectSort> data = new ArrayList<>();
        for (int i = 0; i < projects.size(); i++) {
            ProjectSort sort = new ProjectSort();
            sort.setProjectId(projects.get(i).getProjectListVo().getProjectId());
            sort.setSort(i);
            data.add(sort);
        }
        String content = new Gson().toJson(data);
        // The JSON goes out through fetchCustomerDetail; on success only the response message is
        // shown.
        repository.fetchCustomerDetail(content).compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        view.showToast(response.getMessage());

                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void toggleProject(HotProjectResult item) {
        // Flips the pin flag: "1" sends "0", and any other value, including null, sends "1".
        String status = "1".equals(item.getHotPush()) ? "0" : "1";
        repository.searchCustomers(item.getProjectListVo().getProjectId(), status)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        // Only code 1 reloads the list, so each row's menu and pin icon pick up
                        // the new state; any other code just shows the message.
                        if (response.getCode() == 1) {
                            view.showToast(response.getMessage());
                            loadProjects();

                        } else {
                            view.showToast(response.getMessage());
                        }

                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void closeProject(HotProjectResult item) {
        // Sends status "2" through the same call used for pinning, with the same reload-on-code-1
        // rule.
        repository.searchCustomers(item.getProjectListVo().getProjectId(), "2")
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        if (response.getCode() == 1) {
                            view.showToast(response.getMessage());
                            loadProjects();
                        } else {
                            view.showToast(response.getMessage());
                        }

                    }
                }, new ErrorConsumer(view));
    }
}
