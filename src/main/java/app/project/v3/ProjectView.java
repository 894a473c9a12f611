/*
 * Callbacks the project presenter uses to show the loaded list or the empty state.
 */
package app.project.v3;

import app.data.model.HotProjectResult;

import app.mvp.BaseView;

import java.util.List;

public interface ProjectView extends BaseView {
    void showProjects(List<HotProjectResult> data);

    void showEmpty();
}
