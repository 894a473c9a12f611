/*
 * Declares two project calls: a query driven by a string-keyed parameter map, and a fetch of a
 * single item by id.
 */
package app.project.api;

import app.data.model.ApiResponse;
import app.data.model.UserProfile;

import io.reactivex.Observable;

import java.util.Map;

public interface ProjectApi {
    Observable<ApiResponse> queryProjects(Map<String, String> params);
    Observable<UserProfile> fetchProjectDetail(String id);
}
