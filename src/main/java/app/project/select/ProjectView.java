/*
 * Callbacks the project presenter uses to show loaded projects or an empty state.
 */
package app.project.select;

import app.data.model.HotProjectResult;
import app.mvp.BaseView;

import java.util.List;

public interface ProjectView extends BaseView {
    void showProjects(List<HotProjectResult> projects);

    void showEmpty();
}
