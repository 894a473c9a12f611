/*
 * Presenter contract for the progress list; the caller supplies the list data instead of the
 * presenter loading it.
 */
package app.progress.list;

import app.mvp.BasePresenter;
import app.data.model.CustomerResponse;

import java.util.ArrayList;

public interface ProgressDataView extends BasePresenter {

    /**
     * 设置数据
     */
    void setProgressData(ArrayList<CustomerResponse.ProjectStatus> data);
}
