package app.loan.progress.data;

import app.data.model.FlagMessage;
import app.data.model.OrderDetail;
import app.data.model.ResultMessage2;

import io.reactivex.Observable;

/**
 * Progress requests, each returning the parsed reply for the current account.
 */
public interface ProgressDataSource {
    Observable<FlagMessage> fetchPayInfo(String str);

    Observable<OrderDetail> fetchProgressInfo(String str);

    Observable<ResultMessage2> fetchRecords(String str, String str2);

    /**
     * All four strings are passed on in order, after the account id and role.
     */
    Observable<String> submitRequest(String str, String str2, String str3, String str4);
}
