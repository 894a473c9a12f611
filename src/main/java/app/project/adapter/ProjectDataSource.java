/*
 * Contract for loading a page of agents with filter parameters, and for loading the filter options
 * that can be chosen.
 */
package app.project.adapter;

import app.data.model.Agent;
import app.data.model.FilterOptions;
import app.data.model.PagedResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ProjectDataSource {
    Observable<PagedResult<Agent>> fetchProjects(Map<String, String> filters, int page, int limit);

    Observable<FilterOptions> fetchFilters();
}
