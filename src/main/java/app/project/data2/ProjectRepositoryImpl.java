package app.project.data2;

import app.api.ApiHolder;
import app.data.model.CommissionConfig;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

import java.util.List;

public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public f_2<List<CommissionConfig>> fetchProjects(String agentId, String projectId, String currentDate) {
        // Arguments pass through in the same order; the response goes through
        // ApiResponseTransformer.
        return ApiHolder.INSTANCE.getApi().getTimeRange(agentId, projectId, currentDate)
                .u(new ApiResponseTransformer<>());
    }
}
