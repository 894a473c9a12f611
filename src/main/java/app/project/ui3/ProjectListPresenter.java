package app.project.ui3;

import app.data.model.ProjectDetail;
import app.mvp.list.BaseListPresenter;

public interface ProjectListPresenter extends BaseListPresenter<ProjectDetail> {
    void onItemClick(int position);

    /**
     * True makes item taps return the project instead of opening its details.
     */
    void setSelectMode(boolean select);
}
