package g.i.a.b.q.customer;

import g.app.common.core.mvp.list.ListView;
import app.data.model.Agent;

public interface CustomerView extends ListView<Agent> {

  /**
   * Shows the server-reported total, not the size of the current page.
   */
  void showTotal(int total);

  void showEmpty();
}
