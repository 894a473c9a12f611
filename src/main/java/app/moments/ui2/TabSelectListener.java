/*
 * Presenter contract adding tab selection by list position.
 */
package app.moments.ui2;

import app.mvp.BasePresenter;

public interface TabSelectListener extends BasePresenter {
    void selectTab(int position);
}
