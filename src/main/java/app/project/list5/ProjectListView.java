/*
 * Presenter contract for the red-bag list: the base list operations plus the two share entry
 * points and the tab filter.
 */
package app.project.list5;

import app.data.model.RedbagActivity;
import app.mvp.list.ListPresenter;

import java.util.List;

public interface ProjectListView extends ListPresenter<RedbagActivity> {
    void prepareShare(List<RedbagActivity> projects,int position);
    void shareFile(RedbagActivity project);
    void setFilterType(int type);
}
