/*
 * Fetches agents and filter options from the shared API client, mapping each raw response through
 * ApiResponseTransformer before callers receive it.
 */
package app.project.adapter;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.Agent;
import app.data.model.FilterOptions;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.Map;

public class ProjectDataSourceImpl implements ProjectDataSource {
    @Override
    public Observable<PagedResult<Agent>> fetchProjects(Map<String, String> filters, int page, int limit) {
        // The signed-in account's id is read on every call, so each request uses the account that
        // is current when it is made.
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getAgentList(id, filters, page, limit)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<FilterOptions> fetchFilters() {
        // All four filter groups are requested in a single call as one comma-separated key list.
        String filterKeys = "active,extremely,store_ascription,sort";
        return ApiHolder.INSTANCE.getApi().getFilterOptions(filterKeys)
                .map(new ApiResponseTransformer<>());
    }
}
