package app.project.sort.data;

import app.data.model.BaseResponse;
import app.data.model.HotProjectResult;
import app.data.model.PagedResult;

import h.a.f_2;

public interface ProjectRepository {
    f_2<PagedResult<HotProjectResult>> fetchProjects();

    /**
     * The implementation sends json to saveProjectSort; no project detail is fetched.
     */
    f_2<BaseResponse> fetchProjectDetail(String json);
}
