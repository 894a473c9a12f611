/*
 * Source of a project's tab list, as an Observable of TypeItems.
 */
package app.project.detail.tabs;

import app.data.model.TypeItem;

import io.reactivex.Observable;

import java.util.List;

public interface TabsDataSource {
    Observable<List<TypeItem>> loadTabs(final String projectId);
}
