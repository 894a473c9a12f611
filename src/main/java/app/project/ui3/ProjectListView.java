/*
 * View contract for the project list, adding navigation to details and returning a chosen project.
 */
package app.project.ui3;

import app.data.model.ProjectDetail;
import app.mvp.list.BaseListView;

public interface ProjectListView extends BaseListView<ProjectDetail> {

    void openProjectDetails(String id);

    /** The list has no projects. */
    void showEmptyView();

    void returnProject(String id, String name);
}
