/*
 * Callbacks the project list presenter uses on top of the base list view: show the label groups,
 * open a project's details, or return a chosen project.
 */
package project.list;

import app.data.model.CheckItem;
import app.data.model.ProjectItem;
import app.mvp.list.BaseListView;

import java.util.List;

public interface ProjectListView extends BaseListView<ProjectItem> {

   void showGroups(List<CheckItem> groups);

   void openProjectDetail(String projectId);

   void returnProject(ProjectItem projectItem);
}
