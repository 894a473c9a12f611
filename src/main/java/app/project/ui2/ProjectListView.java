/*
 * View contract that receives the commission configurations to list.
 */
package app.project.ui2;

import app.mvp.BaseView;
import app.data.model.CommissionConfig;

import java.util.List;

public interface ProjectListView extends BaseView {
    void showProjects(List<CommissionConfig> projects);
}
