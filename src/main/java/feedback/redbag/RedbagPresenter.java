/*
 * Marker interface for the red packet presenter; it adds nothing to the base presenter contract.
 */
package feedback.redbag;

import app.mvp.BasePresenter;

public interface RedbagPresenter extends BasePresenter {

}
