/*
 * Presenter contract for the login screen, adding credential submission.
 */
package app.login.ui3;

import app.mvp.BasePresenter;

public interface LoginPresenter extends BasePresenter {

    void submitCredentials(String account, String password);

}
