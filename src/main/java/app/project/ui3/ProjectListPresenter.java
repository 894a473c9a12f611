/*
 * List presenter contract adding item taps and a switch between browse and select modes.
 */
package app.project.ui3;

import app.data.model.ProjectDetail;
import app.mvp.list.ListPresenter;

public interface ProjectListPresenter extends ListPresenter<ProjectDetail> {
    void onItemClick(int position);

    void setSelectMode(boolean select);
}
