/*
 * View contract for the result screen; it adds nothing to BaseView, and ResultFragment implements
 * it.
 */
package app.result;

import app.mvp.BaseView;

public interface ResultPresenter extends BaseView {

}
