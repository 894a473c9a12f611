package app.project.repo;

import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import h.a.f_2;

public interface ProjectRepo {
    f_2<PagedResult<ProjectItem>> fetchProjects();
}
