/*
 * Extends the base presenter with a setter for the project to display.
 */
package app.project.detail2;

import app.mvp.BasePresenter;

public interface ProjectPresenter extends BasePresenter {
    void setProjectInfo(String projectId, String url);
}
