/*
 * Declares loading commission configurations for an agent, a project and a date as an Observable.
 */
package app.project.data2;

import app.data.model.CommissionConfig;

import io.reactivex.Observable;

import java.util.List;

public interface ProjectRepository {
    Observable<List<CommissionConfig>> fetchProjects(String agentId, String projectId, String currentDate);
}
