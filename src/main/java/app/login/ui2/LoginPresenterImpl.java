/*
 * Login presenter built on BasePresenter2; its constructor accepts a view and a model.
 */
package app.login.ui2;

import app.login.event.AuthModel;

import app.mvp.BasePresenter2;

public class LoginPresenterImpl extends BasePresenter2 implements LoginPresenter {

    public LoginPresenterImpl(LoginView view, AuthModel model) {

    }
}
