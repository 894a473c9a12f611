/*
 * Lists the callbacks the store edit presenter uses to show results and errors on screen.
 */
package g.i.a.b.q.z3.storeedit;

import app.data.model.StoreResponse;
import app.mvp.BaseView;

public interface StoreEditView extends BaseView {

    void showStoreNum(String num);

    void showSaveSuccess(String msg);

    void showMissingFieldError();

    void showStoreDetail(StoreResponse.StoreInfo storeInfo);
}
