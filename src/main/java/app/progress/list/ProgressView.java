/*
 * Callbacks for the progress list: show the given items, or show the empty state.
 */
package app.progress.list;

import app.mvp.BaseView;
import app.data.model.CustomerResponse;

import java.util.ArrayList;

public interface ProgressView extends BaseView {

    /**
     * 显示列表
     */
    void showList(ArrayList<CustomerResponse.ProjectStatus> data);

    /**
     * 显示空
     */
    void showEmpty();
}
