package app.shop.progress;

import app.data.model.VisitRecord;
import com.app.sdk.mvp.base.list.ListView;

public interface ProgressView extends ListView<VisitRecord> {

    /**
     * Shows the empty layout when a page or the whole list has no rows.
     */
    void showEmpty();

}
