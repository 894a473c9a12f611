package app.project.detail.tabs;

import app.data.model.TypeItem;

import h.a.f_2;

import java.util.List;

/**
 * Supplies the tab types shown for one project.
 */
public interface TabsDataSource {
    f_2<List<TypeItem>> loadTabs(final String projectId);
}
