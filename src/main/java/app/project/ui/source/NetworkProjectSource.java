/*
 * Fetches one page of project items over the network for the current account and city, and unwraps
 * the response through ApiResponseTransformer.
 */
package app.project.ui.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.Map;

public class NetworkProjectSource implements ProjectSource {
    @Override
    public Observable<PagedResult<ProjectItem>> fetchProjects(Map<String, String> filters, int page, int pageSize) {
        String account = AccountRouter.getService().getAccount().getId();
        String city = ServiceLocator.getService().getCurrentCity().getCityId();
        // Writes pageNo into the caller's map. The map must therefore be mutable, and it keeps
        // that entry after the call, as happens with the presenter's reused filters.
        filters.put("pageNo", String.valueOf(page));

        return ApiHolder.INSTANCE.getApi()
                .fetchProjects(account, city, "1", filters, pageSize)
                .map(new ApiResponseTransformer<>());
    }
}
