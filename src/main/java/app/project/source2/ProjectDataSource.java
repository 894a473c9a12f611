/*
 * Source of the project list as one paged result, delivered through an Observable.
 */
package app.project.source2;

import app.data.model.HotProjectResult;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface ProjectDataSource {
    Observable<PagedResult<HotProjectResult>> fetchProjects();
}
