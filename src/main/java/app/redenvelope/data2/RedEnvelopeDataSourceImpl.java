/*
 * Fetches project pages and date-type labels from the shared API. Each call is scoped to the
 * signed-in user's id and the current city id, and each response is unwrapped with
 * ApiResponseTransformer.
 */
package app.redenvelope.data2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RedEnvelopeDataSourceImpl implements RedEnvelopeDataSource {
    @Override
    public Observable<PagedResult<ProjectItem>> fetchHistoryPage(Map<String, String> params, int pageNumber, int pageSize) {
        // The user and city are looked up again on every call, so a city change applies to the
        // next request.
        String userId = AccountRouter.getService().getAccount().getUserId();
        String cityId = ServiceLocator.getService().getCurrentCity().getCityId();
        // The page number goes into the params map, which is forwarded along with pageSize.
        params.put("pageNo", String.valueOf(pageNumber));
        // The caller's map is changed in place, so it must be mutable and still holds pageNo after
        // the call. The fixed "1" is sent with every project request.
        return ApiHolder.INSTANCE.getApi().fetchProjects(userId, cityId, "1", params, pageSize).map(
                new ApiResponseTransformer<>()
        );
    }

    @Override
    public Observable<List<CheckItem>> fetchDateTypes() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        String cityId = ServiceLocator.getService().getCurrentCity().getCityId();
        // The two fixed "1" arguments are sent with every label request.
        return ApiHolder.INSTANCE.getApi().getLabels(userId, cityId, "1", "1").map(
                new ApiResponseTransformer<>()
        );
    }
}
