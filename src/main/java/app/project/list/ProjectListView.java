/*
 * View contract for the project list that adds navigation to a project's detail page by id.
 */
package app.project.list;

import app.data.model.ProjectItem;

import app.mvp.list.BaseListView;

public interface ProjectListView extends BaseListView<ProjectItem> {
    void openProjectDetail(String projectId);
}
