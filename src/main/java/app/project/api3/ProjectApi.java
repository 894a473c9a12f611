/*
 * Contract for loading one notification by project and id, and a filtered, paged notification
 * list.
 */
package app.project.api3;

import app.data.model.Notification2;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface ProjectApi {
    Observable<Notification2> fetchProject(String projectId, String id);
    Observable<PagedResult<Notification2>> fetchProjectList(int status, String filter, int page,
                                                     int pageSize);
}
