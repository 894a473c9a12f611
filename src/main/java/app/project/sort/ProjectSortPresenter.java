/*
 * Presenter contract for the sort screen, adding saving a reordered list to the base presenter.
 */
package app.project.sort;

import app.data.model.HotProjectResult;
import app.mvp.BasePresenter;

import java.util.List;

public interface ProjectSortPresenter extends BasePresenter {
    void saveSortOrder(List<HotProjectResult> list);
}
