package app.project.adapter;

import app.data.model.Agent;
import app.data.model.FilterOptions;
import app.data.model.PagedResult;

import h.a.f_2;

import java.util.Map;

/**
 * Source of paged agents and of the options offered for filtering them.
 */
public interface ProjectDataSource {
    f_2<PagedResult<Agent>> fetchProjects(Map<String, String> filters, int page, int limit);

    f_2<FilterOptions> fetchFilters();
}
