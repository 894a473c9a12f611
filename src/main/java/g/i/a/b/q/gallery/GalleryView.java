/*
 * Callbacks through which the presenter fills the gallery grid and opens a full-screen image
 * gallery or video.
 */
package g.i.a.b.q.gallery;

import app.mvp.BaseView;
import app.project.data3.SummaryItem;

import java.util.ArrayList;
import java.util.List;

public interface GalleryView extends BaseView {
    void openGallery(int position, ArrayList<SummaryItem> items);

    void showItems(List<SummaryItem> data);

    void openVideo(SummaryItem item);
}
