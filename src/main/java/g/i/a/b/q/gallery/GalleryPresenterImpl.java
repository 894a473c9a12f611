/*
 * Loads a project's media groups in onStart, flattens them with buildItems and passes the list to
 * the view. It also keeps items, a list of only the media entries, so a tapped image can be opened
 * at its index among all media. setProjectId must come before onStart, since the fetch uses
 * projectId.
 */
package g.i.a.b.q.gallery;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.MediaGroup;
import app.project.data3.ItemSource;
import app.project.data3.SummaryItem;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class GalleryPresenterImpl extends BasePresenter2 implements GalleryPresenter {
    public final GalleryView view;
    public final ItemSource repository;
    public String projectId;
    /**
     * Rebuilt by each buildItems call and holding the same objects as the displayed list, minus
     * the headers.
     */
    public ArrayList<SummaryItem> items;

    public GalleryPresenterImpl(GalleryView view, ItemSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    // Flattens the groups into a header row per group followed by its media items.
    private List<SummaryItem> buildItems(List<MediaGroup> groups) throws Exception {
        List<SummaryItem> datas = new ArrayList<>();
        items = new ArrayList<>();
        // For example, group A with two items and group B with one give [hA, a1, a2, hB, b1] for
        // display and [a1, a2, b1] in items.
        for (int i = 0; i < groups.size(); i++) {
            SummaryItem header = new SummaryItem();
            header.setType(0);
            header.setLabel(groups.get(i).getTypeName());
            // A rate of 3 makes the header span the full three-column row.
            header.setRate(3);
            datas.add(header);
            for (int j = 0; j < groups.get(i).getDataList().size(); j++) {
                MediaGroup.MediaItem item = groups.get(i).getDataList().get(j);
                SummaryItem summaryItem = new SummaryItem();
                // An entry with a non-empty video path is a video (type 2); any other entry is an
                // image (type 1).
                if (!TextUtils.isEmpty(item.getVideoPath())) {
                    summaryItem.setType(2);
                } else {
                    summaryItem.setType(1);
                }
                summaryItem.setLabel(groups.get(i).getTypeName());
                summaryItem.setRate(1);
                summaryItem.setImgPath(item.getImgPath());
                summaryItem.setVideoPath(item.getVideoPath());
                summaryItem.setRemarks(item.getRemarks());
                datas.add(summaryItem);
                items.add(summaryItem);
            }
        }
        return datas;
    }

    @Override
    public void onItemClick(SummaryItem item) {
        // The tapped object is the one buildItems added, so indexOf finds its place among all
        // media, e.g. b1 gives 2.
        int position = items.indexOf(item);
        if (item.getItemType() == 1) {
            view.openGallery(position, items);
        } else if (item.getItemType() == 2) {
            view.openVideo(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // buildItems runs inside map, so the flattened list and items are built before the view
        // receives the data.
        repository.fetchItems(projectId)
            .map(data -> buildItems(data))
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<List<SummaryItem>>(view) {
                @Override
                public void accept(List<SummaryItem> data) throws Exception {
                    super.accept(data);
                    GalleryPresenterImpl.this.view.showItems(data);
                }
            }, new ErrorConsumer(view));
    }
}
