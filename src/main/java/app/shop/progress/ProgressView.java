/*
 * View contract for the progress list, adding a hook that shows the empty layout.
 */
package app.shop.progress;

import app.data.model.VisitRecord;
import app.mvp.list.BaseListView;

public interface ProgressView extends BaseListView<VisitRecord> {

    void showEmpty();

}
