/*
 * Receives the loaded red packet list so the screen can choose to close, open one project, or list
 * them.
 */
package feedback.redbag;

import app.mvp.BaseView;
import app.data.model.ProductListResponse;

import java.util.List;

public interface RedbagView extends BaseView {

    void showRedbags(List<ProductListResponse.ProductItem> list);

}
