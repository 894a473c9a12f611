/*
 * Drives the project screen. setProjectInfo stores the ID and cover URL and must run before
 * subscribe. subscribe shows the cover at once, then loads the building list and passes it to
 * showTabs.
 */
package app.project.detail2;

import androidx.fragment.app.Fragment;

import app.data.model.HouseInfo;
import app.project.detail.data.ProjectRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.util.List;

public class ProjectPresenterImpl extends BasePresenter2 implements ProjectPresenter {
    public final ProjectView view;
    public final ProjectRepository repository;
    public String projectId;
    public String url;

    public ProjectPresenterImpl(ProjectView view, ProjectRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        view.showCover(url);
        // The loading transformer receives the view, and g_2.a receives the view cast to Fragment,
        // so the view must be a Fragment or the cast throws. Errors are handled by ErrorConsumer.
        repository.loadTabs(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<HouseInfo>>(view){
                    @Override
                    public void accept(List<HouseInfo> lists) throws Exception {
                        // The base consumer runs before the list reaches the view.
                        super.accept(lists);
                        view.showTabs(lists);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setProjectInfo(String projectId, String url) {
        this.projectId = projectId;
        this.url = url;
    }
}
