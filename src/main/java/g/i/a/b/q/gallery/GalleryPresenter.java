/*
 * Presenter contract: receives the project id before start and handles taps on items.
 */
package g.i.a.b.q.gallery;

import app.mvp.BasePresenter;
import app.project.data3.SummaryItem;

public interface GalleryPresenter extends BasePresenter {
    void setProjectId(String projectId);

    void onItemClick(SummaryItem item);
}
