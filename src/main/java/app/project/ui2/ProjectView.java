/*
 * Presenter contract that adds setParams for the project, date and agent ids.
 */
package app.project.ui2;

import app.mvp.BasePresenter;

public interface ProjectView extends BasePresenter {
    public void setParams(String projectId, String currentDate, String agentId);
}
