package app.record.repo;

import app.data.model.ActivityList;
import app.data.model.BaseResponse;

import h.a.f_2;

/**
 * Every method except fetchRecordSummary takes the id of one record.
 */
public interface RecordRepository {
    f_2<BaseResponse> fetchPendingRecord(String id);

    f_2<BaseResponse> fetchRecordList(String id);

    f_2<BaseResponse> fetchRecordStatus(String id);

    f_2<ActivityList> fetchRecordSummary();
}
