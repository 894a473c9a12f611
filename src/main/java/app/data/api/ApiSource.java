package app.data.api;

import app.data.model.PagedResult;
import app.data.model.VisitRecord;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Remote calls for a URL and paged visit records, each returned as Observable.
 */
public interface ApiSource {
    Observable<String> fetchUrl(String areaId, String deptId, String source, String projectId);

    Observable<PagedResult<VisitRecord>> fetchList(int page, int year, int pageSize, Map<String, String> filters);
}
