/*
 * Callbacks the project presenter uses to show the cover image and the building tabs.
 */
package app.project.detail2;

import app.data.model.HouseInfo;

import app.mvp.BaseView;

import java.util.List;

public interface ProjectView extends BaseView {
    void showTabs(List<HouseInfo> tabs);

    void showCover(String url);
}
