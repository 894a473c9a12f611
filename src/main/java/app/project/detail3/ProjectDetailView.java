/*
 * Presenter contract for the tab screen; the project id must be set before start.
 */
package app.project.detail3;

import app.mvp.BasePresenter;

public interface ProjectDetailView extends BasePresenter {
    void setProjectId(final String projectId);
}
