/*
 * Source of the project list as an Observable PagedResult of ProjectItem.
 */
package app.project.repo;

import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import io.reactivex.Observable;

public interface ProjectRepo {
    Observable<PagedResult<ProjectItem>> fetchProjects();
}
