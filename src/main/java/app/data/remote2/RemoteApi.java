/*
 * Remote calls that return Observables: a share-tracing submit, a paged searchable list, and a
 * detail lookup by id and a second string.
 */
package app.data.remote2;

import app.data.model.RedbagActivity;
import app.data.model.PagedResult;
import app.data.model.ProjectShareImages;
import app.data.model.ErrorInfo;
import app.data.model.ShareTracingData;

import io.reactivex.Observable;

public interface RemoteApi {
	Observable<ProjectShareImages> fetchDetail(String id, String type);

	Observable<PagedResult<RedbagActivity>> fetchList(String search, int page, int pageSize);

	Observable<ErrorInfo> submit(ShareTracingData data);
}
