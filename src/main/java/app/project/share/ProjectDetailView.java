/*
 * Presenter operations the detail fragment calls: init with the host context and order, then
 * startUpload for a clicked item and page.
 */
package app.project.share;

import android.content.Context;

import app.mvp.BasePresenter;
import app.net.ProgressListener;
import app.order.api2.OrderInfo;

public interface ProjectDetailView extends BasePresenter {
    void init(Context context, OrderInfo orderInfo);

    void startUpload(int position, int currentItem, ProgressListener uploadListener);
}
