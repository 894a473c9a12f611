package app.project.source2;

import app.data.model.HotProjectResult;
import app.data.model.PagedResult;

import h.a.f_2;

public interface ProjectDataSource {
    /**
     * Takes no paging arguments, but the result still arrives as a paged wrapper.
     */
    f_2<PagedResult<HotProjectResult>> fetchProjects();
}
