/*
 * Data source for the sort screen: loads the projects and submits a JSON sort list.
 */
package app.project.sort.data;

import app.data.model.BaseResponse;
import app.data.model.HotProjectResult;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface ProjectRepository {
    Observable<PagedResult<HotProjectResult>> fetchProjects();

    Observable<BaseResponse> fetchProjectDetail(String json);
}
