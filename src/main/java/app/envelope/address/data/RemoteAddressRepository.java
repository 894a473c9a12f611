/*
 * Implements AddressRepository against the remote API held by ApiHolder. Each method reads the
 * current user id from the account service at call time. It passes that id first, followed by the
 * given arguments in the same order. It then maps the response through ApiResponseTransformer to
 * the payload type the presenter consumes.
 */
package app.envelope.address.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ProjectReport;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteAddressRepository implements AddressRepository {

    @Override
    public Observable<ProjectReport> fetchLocationInfo(String projectId) {
        // The user id is looked up on every call rather than stored, so each request uses
        // whichever account the service returns at that moment.
        String userId = AccountRouter.getService().getAccount().getUserId();

        return ApiHolder.INSTANCE.getApi().queryLocationInfo(userId, projectId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ProjectReport.OperationStats> fetchByDateRange(String projectId, String startDate, String endDate,
                                                              String projectType, String accTotal) {
        String userId = AccountRouter.getService().getAccount().getUserId();

        // projectType receives the presenter's type and accTotal its queryMode. Both reach
        // queryByDateRange unchanged, after the user and project ids.
        return ApiHolder.INSTANCE.getApi().queryByDateRange(userId, projectId, startDate, endDate,
                projectType, accTotal).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ProjectReport.MoneySummary> fetchByCategory(String projectId, String beginDate,
                                                           String finishDate, String category) {
        String userId = AccountRouter.getService().getAccount().getUserId();

        // category is forwarded as given, including the non-"3" values, whose date arguments
        // arrive empty.
        return ApiHolder.INSTANCE.getApi().queryByCategory(userId, projectId, beginDate, finishDate,
                category).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ProjectReport.ChartData> fetchPage(String projectId, String beginDate,
                                                  String finishDate, String pageSize, String startTime) {
        String userId = AccountRouter.getService().getAccount().getUserId();

        return ApiHolder.INSTANCE.getApi().queryPage(userId, projectId, beginDate, finishDate,
                pageSize, startTime).map(new ApiResponseTransformer<>());
    }
}
