/*
 * Declares the four requests ProgressPresenter sends, each an RxJava Observable of a parsed reply;
 * ProgressDataSourceImpl supplies them.
 */
package app.loan.progress.data;

import app.data.model.FlagMessage;
import app.data.model.OrderDetail;
import app.data.model.ResultMessage2;

import io.reactivex.Observable;

public interface ProgressDataSource {
    Observable<FlagMessage> fetchPayInfo(String preparationId);

    Observable<OrderDetail> fetchProgressInfo(String preparationId);

    /**
     * ProgressPresenter passes the order's current status as maxStatus.
     */
    Observable<ResultMessage2> fetchRecords(String preparationId, String maxStatus);

    Observable<String> submitRequest(String viewLocation, String customerId, String customerName, String phone);
}
