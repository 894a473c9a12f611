package g.i.a.b.q.customer.data;

import app.data.model.Agent;
import app.data.model.PagedResult;

import h.a.f_2;

import java.util.Map;

public interface CustomerDataSource {

    /**
     * Returns one page of agents matching the given query parameters.
     */
    f_2<PagedResult<Agent>> loadCustomers(Map<String, String> args, int pageNum, int pageSize);
}
