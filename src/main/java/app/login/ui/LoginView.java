/*
 * Display operations the login presenter calls on its screen: forms, masking, remember and
 * agreement marks, account switcher, countdown, and post-login step.
 */
package app.login.ui;

import app.account.model.Account;
import app.mvp.BaseView;

import java.util.List;

public interface LoginView extends BaseView {
    void showCodeLogin();

    void enableSendCode();

    void showAccountSwitcher();

    void notifyLogin();

    void hideAccountSwitcher();

    void showRememberChecked();

    void disableSendCode();

    void showPasswordLogin();

    void setAgreed(boolean agreed);

    void showPasswordMasked();

    void showRememberUnchecked();

    void removeAccountAt(int position);

    void showAccounts(List<Account> accounts);

    void showCountdown(int countdown);

    void showPasswordPlain();
}
