/*
 * Turns submitted credentials into LoginParams and hands them straight back to the view, which
 * posts them.
 */
package app.login.ui3;

import app.login.model.LoginModel;
import app.login.model.LoginParams;
import app.mvp.BasePresenter2;

public class LoginPresenterImpl extends BasePresenter2 implements LoginPresenter {

    public final LoginView view;

    public LoginPresenterImpl(LoginView view, LoginModel model) {
        this.view = view;
    }

    @Override
    public void submitCredentials(String key, String password) {
        // The first argument becomes the params' account.
        LoginParams args = new LoginParams(key, password);
        view.postLoginEvent(args);
    }

}
