/*
 * View side of the tab screen; showTabs receives the project id with the loaded tabs.
 */
package app.project.detail3;

import app.data.model.TypeItem;
import app.mvp.BaseView;

import java.util.List;

public interface TabsView extends BaseView {
    void showTabs(final String projectId, final List<TypeItem> tabs);
}
