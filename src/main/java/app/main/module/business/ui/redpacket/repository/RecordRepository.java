package app.main.module.business.ui.redpacket.repository;

import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;
import app.data.model.WithdrawSummary;

import io.reactivex.Observable;

/**
 * Every query returns an Observable stream; callers never pass the account id, the implementation adds
 * it.
 */
public interface RecordRepository {

    Observable<BaseResponse> getRecords(String keyword);

    Observable<BaseResponse> getSummary(String filter);

    Observable<BaseResponse> getDetails(String keyword);

    Observable<WithdrawSummary> getStats(String keyword);

    Observable<BaseResponse> getLatest();

    Observable<RedbagResponse> getTotal(String keyword);
}
