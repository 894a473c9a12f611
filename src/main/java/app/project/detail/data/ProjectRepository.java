/*
 * Defines how a project's building list is loaded as an observable stream.
 */
package app.project.detail.data;

import app.data.model.HouseInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ProjectRepository {
    Observable<List<HouseInfo>> loadTabs(String projectId);
}
