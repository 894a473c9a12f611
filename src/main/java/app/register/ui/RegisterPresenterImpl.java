/*
 * Validates the registration fields, submits them through RegisterService and sends the
 * StatusResult back to the RegisterView. It holds the agreement flag that the view's icon toggles;
 * start sets the flag to true, so the form begins as agreed.
 */
package app.register.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.account.R;
import app.account.model.StatusResult;
import app.auth.remote.RegisterService;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

public class RegisterPresenterImpl extends BasePresenter2 implements RegisterPresenter {
    public final RegisterView view;

    public final RegisterService service;

    public boolean agreed;

    public RegisterPresenterImpl(RegisterView view, RegisterService service) {
        this.view = view;
        this.service = service;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears; for
     * example, an empty name together with a 3-character password reports only name_empty.
     */
    @Override public void register(String appid, String username, String psw, String verifyCode) {
        if (TextUtils.isEmpty(appid)) {
            view.showToastById(R.string.phone_empty);
            return;
        }
        if (TextUtils.isEmpty(username)) {
            view.showToastById(R.string.name_empty);
            return;
        }
        // A password needs at least 5 characters: "abcd" fails and "abcde" passes.
        if (TextUtils.isEmpty(psw) || psw.length() < 5) {
            view.showToastById(R.string.password_invalid);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            view.showToastById(R.string.code_empty);
            return;
        }
        if (!agreed) {
            view.showToastById(R.string.agreement_not_accepted);
            return;
        }
        // LoadingTransformer ties the call to the view's loading state; the success consumer calls
        // super.accept before it does its own branching.
        service.register(appid, username, psw, verifyCode)
            .compose(new LoadingTransformer<>(view, false))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<StatusResult>(view) {
                @Override public void accept(StatusResult statusResult) throws Exception {
                    super.accept(statusResult);
                    // Status 1 means success. Any other status that carries a phone opens the
                    // service dialog so the user can call that number; otherwise only the message
                    // is shown.
                    if (statusResult.getStatus() == 1) {
                        view.showToast(statusResult.getMessage());
                        agreed = true;
                        view.onRegisterSuccess(appid);
                    } else {
                        if (!TextUtils.isEmpty(statusResult.getPhone())) {
                            view.showServiceDialog(statusResult.getPhone(), statusResult.getMessage());
                        } else {
                            view.showToast(statusResult.getMessage());
                        }
                    }
                }
            }, new ErrorConsumer(view));
    }

    @Override public void toggleAgreement() {
        agreed = !agreed;
        view.showAgreed(agreed);
    }

    @Override public void start() {
        super.start();
        agreed = true;
    }
}
