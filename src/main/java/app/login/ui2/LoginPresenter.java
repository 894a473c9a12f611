/*
 * Presenter contract for the login screen; it adds nothing to BasePresenter.
 */
package app.login.ui2;

import app.mvp.BasePresenter;

public interface LoginPresenter extends BasePresenter {

}
