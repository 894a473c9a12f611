/*
 * Source of paged project items, given a filter map, a page number and a page size.
 */
package app.project.ui.source;

import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import io.reactivex.Observable;

import java.util.Map;

public interface ProjectSource {
    Observable<PagedResult<ProjectItem>> fetchProjects(Map<String, String> filters, int page, int pageSize);
}
