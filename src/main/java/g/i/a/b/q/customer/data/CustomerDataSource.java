/*
 * Declares how one page of agents is fetched, given filter arguments, a page number and a page
 * size.
 */
package g.i.a.b.q.customer.data;

import app.data.model.Agent;
import app.data.model.PagedResult;

import io.reactivex.Observable;

import java.util.Map;

public interface CustomerDataSource {

    Observable<PagedResult<Agent>> loadCustomers(Map<String, String> args, int pageNum, int pageSize);
}
