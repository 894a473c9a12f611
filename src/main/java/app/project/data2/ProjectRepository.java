package app.project.data2;

import app.data.model.CommissionConfig;

import h.a.f_2;

import java.util.List;

public interface ProjectRepository {
    /**
     * Note the agentId-first order, which differs from ProjectView.setParams.
     */
    f_2<List<CommissionConfig>> fetchProjects(String agentId, String projectId, String currentDate);
}
