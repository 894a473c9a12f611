package g.i.a.b.q.area;

import app.data.model.AccountStats;
import app.data.model.PagedResult;
import app.data.model.ProjectDetail;

import h.a.f_2;

/**
 * Source of paged project records and of record submission for an account.
 */
public interface RecordSource {

    f_2<PagedResult<ProjectDetail>> fetchPage(int page, int pageSize);

    f_2<AccountStats> submitRecord(String projectId, String projectName, String companyName);
}
