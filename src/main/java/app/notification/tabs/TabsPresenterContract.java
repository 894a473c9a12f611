/*
 * Presenter contract for the tabs screen; declares nothing beyond BasePresenter.
 */
package app.notification.tabs;

import app.mvp.BasePresenter;

public interface TabsPresenterContract extends BasePresenter {
}
