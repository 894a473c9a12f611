/*
 * Fetches one page of agents from the shared API client, passing the signed-in account's id along
 * with the filters. Each response is unwrapped with ApiResponseTransformer.
 */
package g.i.a.b.q.customer.data;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.Agent;
import app.data.model.PagedResult;

import io.reactivex.Observable;

import java.util.Map;

public class CustomerDataSourceImpl implements CustomerDataSource {

  @Override public Observable<PagedResult<Agent>> loadCustomers(Map<String, String> args, int pageNum, int pageSize) {
    // The account is read on every call, so a newly signed-in account applies from the next page
    // request.
    String mobile = AccountRouter.getService().getAccount().getId();
    return ApiHolder.INSTANCE.getApi().getAgentList(mobile, args, pageNum, pageSize)
      .map(new ApiResponseTransformer<>());
  }
}
