/*
 * Callbacks the presenter invokes after a page load succeeds or returns no rows.
 */
package app.lorvilor;

import app.data.model.AgentCustomer;
import app.mvp.list.BaseListView;

public interface LorviLorView
    extends BaseListView<AgentCustomer> {
  void showDynamicList();

  void showEmpty();
}
