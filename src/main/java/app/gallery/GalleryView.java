/*
 * Calls the gallery presenter makes on its screen: tabs, pages, smooth or immediate tab selection,
 * and the title.
 */
package app.gallery;

import app.project.data3.SummaryItem;
import app.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface GalleryView extends BaseView {

    void showItems(ArrayList<SummaryItem> items);

    void showTabs(List<String> tabTitles);

    void selectTab(int index, boolean isSmooth);

    void setCurrentPage(int index);

    void setTitle(String title);
}
