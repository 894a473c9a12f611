/*
 * Presenter contract for the login log list; it adds nothing to the base presenter.
 */
package app.project.list3;

import app.mvp.BasePresenter;

public interface ListPresenter extends BasePresenter {
}
