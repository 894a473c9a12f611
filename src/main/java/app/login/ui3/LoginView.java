/*
 * View contract the login presenter calls to broadcast LoginParams.
 */
package app.login.ui3;

import app.login.model.LoginParams;
import app.mvp.BaseView;

public interface LoginView extends BaseView {

    void postLoginEvent(LoginParams params);

}
