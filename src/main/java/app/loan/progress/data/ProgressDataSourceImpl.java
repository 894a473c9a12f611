/*
 * Implements each request by reading the current account id from AccountRouter, calling the shared
 * API from ApiHolder and mapping the raw reply through ApiResponseTransformer.
 */
package app.loan.progress.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.FlagMessage;
import app.data.model.OrderDetail;
import app.data.model.ResultMessage2;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ProgressDataSourceImpl implements ProgressDataSource {
    @Override
    public Observable<String> submitRequest(String viewLocation, String customerId, String customerName, String phone) {
        String accountId = AccountRouter.getService().getAccount().getId();
        // Besides the account id, the account role is sent, read again from AccountRouter.
        return ApiHolder.INSTANCE.getApi().submitPublish(accountId, AccountRouter.getService().getAccount().getRole(), viewLocation, customerId, customerName, phone).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<OrderDetail> fetchProgressInfo(String preparationId) {
        // ProgressPresenter passes its code here.
        return ApiHolder.INSTANCE.getApi().getReportProcessDetails(AccountRouter.getService().getAccount().getId(), preparationId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ResultMessage2> fetchRecords(String preparationId, String maxStatus) {
        String accountId = AccountRouter.getService().getAccount().getId();
        // The last two arguments are always "1" and an empty string.
        return ApiHolder.INSTANCE.getApi().submitRejectReason(accountId, preparationId, maxStatus, "1", "").map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<FlagMessage> fetchPayInfo(String preparationId) {
        // fetchPayInfo is backed by the saveFailure endpoint; ProgressPresenter refreshes the page
        // when it emits.
        return ApiHolder.INSTANCE.getApi().saveFailure(AccountRouter.getService().getAccount().getId(), preparationId).map(new ApiResponseTransformer<>());
    }
}
