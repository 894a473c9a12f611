/*
 * View side of the project list: on top of the base list callbacks, it can open the map for a city
 * type or open a project's details by id.
 */
package app.project.ui4;

import app.data.model.ProjectItem;
import app.mvp.list.BaseListView;

public interface ProjectListView extends BaseListView<ProjectItem> {
    void openMap(int cityType);

    void openProjectDetails(String id);
}
