/*
 * Actions the login screen forwards to its presenter: toggles, mode switching, three login paths,
 * code requests, account deletion and the city used in logins.
 */
package app.login.ui;

import app.account.model.Account;
import app.mvp.BasePresenter;
import app.wechat.AuthEvent;

public interface LoginPresenter extends BasePresenter {
    void toggleRememberLogin();

    void toggleAgreement();

    void deleteAccount(Account account);

    void togglePasswordVisibility();

    void loginWithWeChat(AuthEvent event);

    void setCity(String city);

    void switchLoginMode();

    void login(String phoneOrEmail, String passwordOrCode);

    void sendVerifyCode(String phone);
}
