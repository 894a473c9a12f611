/*
 * Presenter for the project detail screen, driven by a project id and tab selections.
 */
package app.project.detail4;

import app.mvp.BasePresenter;

public interface DetailPresenter extends BasePresenter {

    void setProjectId(String projectId);
    void selectTab(int tab);
}
