/*
 * Calls getProcessData and submitPublish through the shared API client. Each call takes the user
 * id, and for submitPublish also the role, from the current account, and unwraps the response with
 * ApiResponseTransformer.
 */
package app.home.remote;

import java.util.Map;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import app.net.convert.ApiResponseTransformer;
import io.reactivex.Observable;

public class RemoteSourceImpl implements RemoteSource {

    @Override
    public Observable<PagedResult<VisitRecord>> fetchList(Map<String, String> params, int page, int pageSize) {
        // The id is read on each call rather than stored, so a switched account takes effect on
        // the next request.
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getProcessData(userId, params, page, pageSize)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<String> fetchCode(String viewLocation, String customerId, String customerName, String phone) {
        String userId = AccountRouter.getService().getAccount().getId();
        String role = AccountRouter.getService().getAccount().getRole();
        return ApiHolder.INSTANCE.getApi().submitPublish(userId, role, viewLocation, customerId, customerName, phone)
                .map(new ApiResponseTransformer<>());
    }
}
