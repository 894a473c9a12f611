/*
 * What the sort presenter needs from its screen: show a list or the empty state.
 */
package app.project.sort;

import app.data.model.HotProjectResult;
import app.mvp.BaseView;

import java.util.List;

public interface ProjectSortView extends BaseView {
    void showList(List<HotProjectResult> list);
    void showEmpty();
}
