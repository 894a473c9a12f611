package app.main.module.business.ui.redpacket.repository;

import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;
import app.data.model.WithdrawSummary;

import h.a.f_2;

/**
 * Every query returns an f_2 stream; callers never pass the account id, the implementation adds
 * it.
 */
public interface RecordRepository {

    f_2<BaseResponse> getRecords(String keyword);

    f_2<BaseResponse> getSummary(String filter);

    f_2<BaseResponse> getDetails(String keyword);

    f_2<WithdrawSummary> getStats(String keyword);

    f_2<BaseResponse> getLatest();

    f_2<RedbagResponse> getTotal(String keyword);
}
