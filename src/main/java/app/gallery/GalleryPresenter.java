/*
 * Presenter contract for the gallery: initialize comes before start, then tab clicks and page
 * selections arrive as positions.
 */
package app.gallery;

import app.project.data3.SummaryItem;
import app.mvp.BasePresenter;

import java.util.ArrayList;

public interface GalleryPresenter extends BasePresenter {

    void initialize(int index, ArrayList<SummaryItem> items);

    void onTabClick(int position);

    void onPageSelected(int position);
}
