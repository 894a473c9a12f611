/*
 * Presenter contract for the project list that adds opening a row by position.
 */
package app.project.list;

import app.data.model.ProjectItem;

import app.mvp.list.ListPresenter;

public interface ProjectListPresenter extends ListPresenter<ProjectItem> {
    void openProject(int position);
}
