/*
 * Implements ApiSource by reading the signed-in account from AccountRouter at call time and
 * passing its id, with the caller's arguments, to the shared ApiHolder API. fetchUrl also sends
 * the account role to submitPublish, and fetchList adds the current city id from ServiceLocator as
 * the area. Each raw response is mapped through a fresh ApiResponseTransformer.
 */
package app.data.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.Map;

public class ApiSourceImpl implements ApiSource {
    @Override
    public Observable<String> fetchUrl(String areaId, String deptId, String source, String projectId) {
        String userId = AccountRouter.getService().getAccount().getId();
        String role = AccountRouter.getService().getAccount().getRole();
        return ApiHolder.INSTANCE.getApi().submitPublish(userId, role,areaId, deptId,source,projectId)
                .map(new ApiResponseTransformer<>());
    }
    @Override
    public Observable<PagedResult<VisitRecord>> fetchList(int page, int year, int pageSize, Map<String, String> filters) {
        String userId = AccountRouter.getService().getAccount().getId();
        String areaId = ServiceLocator.getService().getCurrentCity().getId();
        return ApiHolder.INSTANCE.getApi().getReportProcessList(userId, areaId,page, year, pageSize,filters)
                .map(new ApiResponseTransformer<>());
    }

}
