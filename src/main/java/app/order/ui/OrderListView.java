/*
 * Adds a single callback to the list view, used after a successful submit.
 */
package app.order.ui;

import app.mvp.list.BaseListView;
import app.data.model.ProjectItem;

public interface OrderListView extends BaseListView<ProjectItem> {

    void finishWithResult();
}
