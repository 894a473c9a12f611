package app.project.api;

import app.data.model.ApiResponse;
import app.data.model.UserProfile;

import h.a.f_2;

import java.util.Map;

/**
 * Callers pass no user id; ProjectApiImpl adds the signed-in account's id.
 */
public interface ProjectApi {
    f_2<ApiResponse> queryProjects(Map<String, String> params);
    f_2<UserProfile> fetchProjectDetail(String id);
}
