/*
 * Passes the agent id, project id and date straight to the time-range API call, then unwraps the
 * response into the list through ApiResponseTransformer.
 */
package app.project.data2;

import app.api.ApiHolder;
import app.data.model.CommissionConfig;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public Observable<List<CommissionConfig>> fetchProjects(String agentId, String projectId, String currentDate) {
        return ApiHolder.INSTANCE.getApi().getTimeRange(agentId, projectId, currentDate)
                .map(new ApiResponseTransformer<>());
    }
}
