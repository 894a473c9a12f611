/*
 * Declares the list screen's actions: loading projects, saving a drag order, toggling pin state
 * and closing a project.
 */
package app.project.v3;

import app.data.model.HotProjectResult;

import app.mvp.BasePresenter;

import java.util.List;

public interface ProjectPresenter extends BasePresenter {

    void loadProjects();

    void saveOrder(List<HotProjectResult> data);

    void toggleProject(HotProjectResult item);

    void closeProject(HotProjectResult item);
}
