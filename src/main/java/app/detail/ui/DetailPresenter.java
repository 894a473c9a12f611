/*
 * Presenter contract for the detail screen, adding nothing to BasePresenter.
 */
package app.detail.ui;

import app.mvp.BasePresenter;

public interface DetailPresenter extends BasePresenter {
}
