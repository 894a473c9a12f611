/*
 * Adds a total count display and an empty state to the base agent list view.
 */
package g.i.a.b.q.customer;

import app.mvp.list.BaseListView;
import app.data.model.Agent;

public interface CustomerView extends BaseListView<Agent> {

  void showTotal(int total);

  void showEmpty();
}
