/*
 * Server calls behind the record list: a summary that yields the item list, plus three per-record
 * calls that each return a BaseResponse whose code the presenter branches on.
 */
package app.record.repo;

import app.data.model.ActivityList;
import app.data.model.BaseResponse;

import io.reactivex.Observable;

public interface RecordRepository {
    Observable<BaseResponse> fetchPendingRecord(String id);

    Observable<BaseResponse> fetchRecordList(String id);

    Observable<BaseResponse> fetchRecordStatus(String id);

    Observable<ActivityList> fetchRecordSummary();
}
