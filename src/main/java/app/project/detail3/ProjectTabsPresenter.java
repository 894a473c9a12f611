/*
 * Fetches the tab list for one project through TabsDataSource and hands it to TabsView together
 * with the project id. The view must also be a Fragment, because it is cast to one for the as()
 * step.
 */
package app.project.detail3;

import androidx.fragment.app.Fragment;

import app.data.model.TypeItem;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.project.detail.tabs.TabsDataSource;

import g.t.a.g_2;

import java.util.List;

public class ProjectTabsPresenter extends BasePresenter2
        implements ProjectDetailView {
    public final TabsView view;
    public final TabsDataSource dataSource;
    public String projectId;

    public ProjectTabsPresenter(TabsView view, TabsDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    /**
     * projectId is read as it stands when start runs, so if setProjectId was not called first, a
     * null id goes to loadTabs.
     */
    @Override
    public void start() {
        super.start();
        dataSource.loadTabs(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<List<TypeItem>>(view) {

                    @Override
                    public void accept(List<TypeItem> tabs) throws Exception {
                        // The base consumer runs before showTabs; when the load fails,
                        // ErrorConsumer handles it and showTabs is never called.
                        super.accept(tabs);
                        getView(ProjectTabsPresenter.this)
                                .showTabs(getProjectId(ProjectTabsPresenter.this), tabs);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    private static TabsView getView(ProjectTabsPresenter presenter) {
        return presenter.view;
    }

    private static String getProjectId(ProjectTabsPresenter presenter) {
        return presenter.projectId;
    }
}
