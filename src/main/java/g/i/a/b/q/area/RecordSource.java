/*
 * Contract for paging through the current account's project records and for submitting a new
 * record, each returned as an Observable.
 */
package g.i.a.b.q.area;

import app.data.model.AccountStats;
import app.data.model.PagedResult;
import app.data.model.ProjectDetail;

import io.reactivex.Observable;

public interface RecordSource {

    Observable<PagedResult<ProjectDetail>> fetchPage(int page, int pageSize);

    Observable<AccountStats> submitRecord(String projectId, String projectName, String companyName);
}
