package app.data.api;

import app.data.model.PagedResult;
import app.data.model.VisitRecord;

import h.a.f_2;

import java.util.Map;

/**
 * Remote calls for a URL and paged visit records, each returned as f_2.
 */
public interface ApiSource {
    f_2<String> fetchUrl(String areaId, String deptId, String source, String projectId);

    f_2<PagedResult<VisitRecord>> fetchList(int page, int year, int pageSize, Map<String, String> filters);
}
