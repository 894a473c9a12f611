/*
 * Holds the login screen's state and turns its actions into repository calls. start resets the
 * flags, shows the password form and loads saved accounts into the view. Password, code and WeChat
 * logins all go through repository.register with a type string. Each saves the returned account to
 * the local database inside the stream, then calls notifyLogin on the view. Requesting a code
 * disables the send button and runs a 60-tick countdown that re-enables it at the end or on error.
 */
package app.login.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.account.R;
import app.account.db.AccountDbHelper;
import app.account.model.Account;
import app.login.data.AccountRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.wechat.AuthEvent;

import com.google.gson.Gson;

import g.t.a.g_2;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenter2 implements LoginPresenter {
    public final LoginView view;
    public final AccountRepository repository;

    /**
     * Screen state, reset on every start. The view only mirrors these flags, so each toggle
     * changes the field first and then updates the view.
     */
    public boolean passwordVisible;
    public boolean rememberPassword;
    public int loginMode; // 0: Password; 1: code
    public boolean agreed;
    /**
     * Set only when the saved-account load returns a non-empty list; otherwise it stays null.
     */
    public List<Account> accounts;
    /**
     * Sent with every login request. It is empty until the fragment's location lookup sets it, and
     * empty again if that lookup fails.
     */
    public String city;

    public LoginPresenterImpl(LoginView view, AccountRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();

        city = "";
        passwordVisible = false;
        rememberPassword = true;
        loginMode = 0;
        agreed = true;
        view.showPasswordLogin();

        // Loads saved accounts with the argument 3. A non-empty result fills the popup and shows
        // the switch button; an empty or null result hides the button.
        repository.loadAccounts(3)
                .compose(new LoadingTransformer<List<Account>>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<Account>>() {
                    @Override
                    public void accept(List<Account> accounts) throws Exception {
                        super.accept(accounts);

                        if (accounts != null && accounts.size() > 0) {
                            LoginPresenterImpl.this.accounts = accounts;
                            view.showAccountSwitcher();
                            view.showAccounts(accounts);
                        } else {
                            view.hideAccountSwitcher();
                        }
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void toggleRememberLogin() {
        rememberPassword = !rememberPassword;
        if (rememberPassword) {
            view.showRememberChecked();
        } else {
            view.showRememberUnchecked();
        }
    }

    @Override
    public void toggleAgreement() {
        agreed = !agreed;
        view.setAgreed(agreed);
    }

    @Override
    public void deleteAccount(Account account) {
        // On success, the row index comes from the presenter's accounts list, so that list must
        // follow the adapter's row order. The switcher is hidden once accounts reads as empty.
        repository.saveAccount(account)
                .compose(new LoadingTransformer<Boolean>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) throws Exception {
                        super.accept(status);

                        int index = accounts.indexOf(account);
                        view.removeAccountAt(index);
                        if (accounts.size() == 0) {
                            view.hideAccountSwitcher();
                        }
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            view.showPasswordPlain();
        } else {
            view.showPasswordMasked();
        }
    }

    @Override
    public void loginWithWeChat(AuthEvent event) {
        // Refuses the WeChat path until the agreement is ticked, as the other two login paths do.
        if (!agreed) {
            view.showToastById(R.string.need_agree_provision);
            return;
        }

        Gson gson = new Gson();

        // login type 3: WeChat authorisation
        repository.register(gson.toJson(event), "", "3", city)
                .doOnNext(account -> {
                    account.setTimestamp(System.currentTimeMillis());
                    account.setShow(false);
                    AccountDbHelper.getInstance().saveAccount(account);
                })
                .compose(new LoadingTransformer<Account>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Account>(view) {
                    @Override
                    public void accept(Account data) throws Exception {
                        super.accept(data);

                        view.notifyLogin();
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void switchLoginMode() {
        // Flips between mode 0 and mode 1 and shows the matching form. The view then rewires the
        // submit button to that form's handler.
        if (loginMode == 0) {
            loginMode = 1;
            view.showCodeLogin();
        } else {
            loginMode = 0;
            view.showPasswordLogin();
        }
    }

    @Override
    public void login(String phoneOrEmail, String passwordOrCode) {
        // Checks the name, then the secret, then the agreement, and stops with a toast at the
        // first failure. For example, an empty name with the agreement unticked shows only
        // login_name_empty.
        if (loginMode == 0) {
            String loginName = phoneOrEmail;
            String password = passwordOrCode;

            if (TextUtils.isEmpty(loginName)) {
                view.showToastById(R.string.login_name_empty);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                view.showToastById(R.string.login_password_empty);
                return;
            }
            if (!agreed) {
                view.showToastById(R.string.need_agree_provision);
                return;
            }

            // login type 1: password
            String type = "1";

            // saveAccount runs inside the stream before the consumer, so the database already
            // holds the account when notifyLogin runs.
            repository.register(loginName, password, type, city)
                    .doOnNext(account -> saveAccount(password, account))
                    .compose(new LoadingTransformer<Account>(view, false))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<Account>(view) {
                        @Override
                        public void accept(Account account) throws Exception {
                            super.accept(account);

                            view.notifyLogin();
                        }
                    }, new ErrorConsumer(view));
        } else {
            String phoneNumber = phoneOrEmail;
            String verifyCode = passwordOrCode;

            if (TextUtils.isEmpty(phoneNumber)) {
                view.showToastById(R.string.phone_number_empty);
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                view.showToastById(R.string.verify_code_empty);
                return;
            }
            if (!agreed) {
                view.showToastById(R.string.need_agree_provision);
                return;
            }

            // login type 2: verify code
            String type = "2";

            repository.register(phoneNumber, verifyCode, type, city)
                    .doOnNext(account -> saveAccount(verifyCode, account))
                    .compose(new LoadingTransformer<Account>(view, false))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<Account>(view) {
                        @Override
                        public void accept(Account account) throws Exception {
                            super.accept(account);

                            view.notifyLogin();
                        }
                    }, new ErrorConsumer(view));
        }
    }

    /**
     * Stamps the current time. In password mode it stores the password only if remember is on, and
     * uses that same flag as the show flag. In code mode the code is never stored and show is off.
     */
    private void saveAccount(String passwordOrCode, Account account) throws Exception {
        account.setTimestamp(System.currentTimeMillis());
        if (loginMode == 0) {
            if (rememberPassword) account.setPassword(passwordOrCode);
            account.setShow(rememberPassword);
        } else if (loginMode == 1) {
            account.setShow(false);
        }

        AccountDbHelper.getInstance().saveAccount(account);
    }

    @Override
    public void sendVerifyCode(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            view.showToastById(R.string.phone_number_empty);
            return;
        }

        // The button is disabled before the request starts. It is enabled again only by the last
        // countdown tick or by the error consumer.
        view.disableSendCode();
        // 60 second countdown once the code request succeeds
        repository.requestVerifyCode(phoneNumber)
                .subscribeOn(Schedulers.io())
                .flatMap(aLong -> Observable.interval(1L, TimeUnit.SECONDS))
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Long>(view) {
                    @Override
                    public void accept(Long value) throws Exception {
                        super.accept(value);

                        // interval starts one second after the code request emits, and take caps
                        // it at 60 ticks with values 0 to 59. The label shows 59 minus the value:
                        // 59 on the first tick, 0 on the last. The last tick also enables the
                        // button and resets its label.
                        view.showCountdown((int) (59L - value));
                        if (value == 0L) {
                            view.disableSendCode();
                        } else if (value == 59L) {
                            view.enableSendCode();
                        }
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Re-enables the button before the base consumer handles the error, so a
                        // failed request or countdown leaves it usable again.
                        view.enableSendCode();
                        super.accept(throwable);
                    }
                });
    }
}
