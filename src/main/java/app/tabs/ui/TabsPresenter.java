/*
 * Presenter contract for the tabs screen, adding nothing to BasePresenter.
 */
package app.tabs.ui;

import app.mvp.BasePresenter;

public interface TabsPresenter extends BasePresenter {
}
