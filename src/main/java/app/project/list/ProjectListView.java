package app.project.list;

import app.data.model.ProjectItem;

import base.mvp.list.ListView;

public interface ProjectListView extends ListView<ProjectItem> {
    /**
     * Receives the project id of the row that was tapped.
     */
    void openProjectDetail(String projectId);
}
