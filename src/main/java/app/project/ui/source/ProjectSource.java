package app.project.ui.source;

import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import h.a.f_2;

import java.util.Map;

/**
 * Supplies project results for the given filters, page number and page size.
 */
public interface ProjectSource {
    f_2<PagedResult<ProjectItem>> fetchProjects(Map<String, String> filters, int page, int pageSize);
}
