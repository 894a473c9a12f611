/*
 * Presenter type for the web page screen; it adds nothing to BasePresenter.
 */
package app.webpage.ui;

import app.mvp.BasePresenter;

public interface WebPagePresenter extends BasePresenter {

}
