/*
 * Presenter contract for the result screen; it adds nothing to BasePresenter.
 */
package app.result;

import app.mvp.BasePresenter;

public interface ResultView extends BasePresenter {

}
