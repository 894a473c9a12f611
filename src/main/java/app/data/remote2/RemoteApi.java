package app.data.remote2;

import app.data.model.RedbagActivity;
import app.data.model.PagedResult;
import app.data.model.ProjectShareImages;
import app.data.model.ErrorInfo;
import app.data.model.ShareTracingData;

import h.a.f_2;

/**
 * Remote calls for project share images, RedbagActivity pages and share tracing submission.
 */
public interface RemoteApi {
	f_2<ProjectShareImages> fetchDetail(String id, String type);

	f_2<PagedResult<RedbagActivity>> fetchList(String search, int page, int pageSize);

	f_2<ErrorInfo> submit(ShareTracingData data);
}
