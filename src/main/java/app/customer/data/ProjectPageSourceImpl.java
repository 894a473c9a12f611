/*
 * Fetches one customer's visit records for the signed-in user and wraps them in a PagedResult. The
 * request goes through the shared API holder, and the response is mapped by ApiResponseTransformer
 * before its record list becomes the result's rows.
 */
package app.customer.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.VisitRecordResponse;

import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ProjectPageSourceImpl implements ProjectPageSource {

    @Override
    public Observable<PagedResult<VisitRecordResponse.VisitRecord>> fetchProjects(String customerId, int page, int limit) {
        // The user id is read when fetchProjects is called, not when the Observable is subscribed,
        // so a later account switch does not change a request that is already built.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .getCustomerVisitors(userId, customerId, page, limit)
                .map(new ApiResponseTransformer<>())
                .map(visitRecords -> {
                    // Only rows are set, so any other PagedResult fields stay at their defaults.
                    PagedResult<VisitRecordResponse.VisitRecord> result = new PagedResult<>();
                    result.setRows(visitRecords.getVisitRecords());
                    return result;
                });
    }
}
