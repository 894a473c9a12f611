package app.envelope.address.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ProjectReport;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

/**
 * Fetches from the shared API. Every call first reads the current account's user id and sends it
 * ahead of the other arguments.
 */
public class RemoteAddressRepository implements AddressRepository {

    @Override
    public f_2<ProjectReport> fetchLocationInfo(String projectId) {
        // The id is read on each call rather than stored, so a change of account applies to the
        // next request.
        String userId = AccountRouter.getService().getAccount().getUserId();

        // Each request goes through ApiResponseTransformer before it reaches the presenter.
        return ApiHolder.INSTANCE.getApi().queryLocationInfo(userId, projectId)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ProjectReport.OperationStats> fetchByDateRange(String projectId, String startDate, String endDate,
                                                              String projectType, String accTotal) {
        String userId = AccountRouter.getService().getAccount().getUserId();

        // The arguments are passed on in the same order they arrive.
        return ApiHolder.INSTANCE.getApi().queryByDateRange(userId, projectId, startDate, endDate,
                projectType, accTotal).u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ProjectReport.MoneySummary> fetchByCategory(String projectId, String beginDate,
                                                           String finishDate, String category) {
        String userId = AccountRouter.getService().getAccount().getUserId();

        return ApiHolder.INSTANCE.getApi().queryByCategory(userId, projectId, beginDate, finishDate,
                category).u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ProjectReport.ChartData> fetchPage(String projectId, String beginDate,
                                                  String finishDate, String pageSize, String startTime) {
        String userId = AccountRouter.getService().getAccount().getUserId();

        return ApiHolder.INSTANCE.getApi().queryPage(userId, projectId, beginDate, finishDate,
                pageSize, startTime).u(new ApiResponseTransformer<>());
    }
}
