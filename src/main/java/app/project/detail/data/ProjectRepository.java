package app.project.detail.data;

import app.data.model.HouseInfo;

import h.a.f_2;

import java.util.List;

/**
 * Source of the building tabs for a project.
 */
public interface ProjectRepository {
    f_2<List<HouseInfo>> loadTabs(String projectId);
}
