/*
 * Fetches commission configurations using the ids set through setParams and shows them in the list
 * view. setParams must run before start, because start reads the three fields once; the fragment
 * calls them in that order.
 */
package app.project.ui2;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.CommissionConfig;
import app.project.data2.ProjectRepository;
import g.t.a.g_2;

import java.util.List;

public class ProjectPresenter extends BasePresenter2 implements ProjectView {
    public final ProjectListView view;
    public final ProjectRepository repository;
    /**
     * Empty until setParams runs; start sends whatever is stored at that moment.
     */
    public String projectId = "";
    public String currentDate = "";
    public String agentId = "";

    public ProjectPresenter(ProjectListView view, ProjectRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        // The argument order here is agent, project, date, unlike the project, date, agent order
        // of setParams.
        repository.fetchProjects(agentId,projectId,currentDate)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<CommissionConfig>>(){
                    @Override
                    public void accept(List<CommissionConfig> data) throws Exception {
                        super.accept(data);
                        // Replaces the shown list with the loaded data after the base consumer
                        // runs.
                        view.showProjects(data);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setParams(String projectId, String currentDate, String agentId) {
        this.projectId = projectId;
        this.currentDate = currentDate;
        this.agentId = agentId;
    }
}
