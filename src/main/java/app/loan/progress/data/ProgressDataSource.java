package app.loan.progress.data;

import app.data.model.FlagMessage;
import app.data.model.OrderDetail;
import app.data.model.ResultMessage2;

import h.a.f_2;

/**
 * Progress requests, each returning the parsed reply for the current account.
 */
public interface ProgressDataSource {
    f_2<FlagMessage> fetchPayInfo(String str);

    f_2<OrderDetail> fetchProgressInfo(String str);

    f_2<ResultMessage2> fetchRecords(String str, String str2);

    /**
     * All four strings are passed on in order, after the account id and role.
     */
    f_2<String> submitRequest(String str, String str2, String str3, String str4);
}
