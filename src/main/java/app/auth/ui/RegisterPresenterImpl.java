/*
 * Validates registration and code-request input, calls the CodeRepository, and drives the
 * RegisterView from the results. Both flows stop at the first empty field and show a toast chosen
 * by string id. register finishes the view with the password when the status is 1. requestCode
 * disables the send button, then runs a 60-second countdown once the code request emits, and
 * re-enables the button on the last tick or on error.
 */
package app.auth.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.auth.StringIds;
import app.auth.ui.verify.CodeRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The presenter for {@link RegisterView}
 */
public class RegisterPresenterImpl extends BasePresenter2 implements RegisterPresenter {

    public final RegisterView view;
    public final CodeRepository repository;

    public RegisterPresenterImpl(RegisterView view, CodeRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void register(String phone, String code, String password) {
        // Checks run in the order phone, code, password, so only the first empty field is
        // reported; TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(phone)) {
            view.showToastById(StringIds.phoneEmpty);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            view.showToastById(StringIds.codeEmpty);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            view.showToastById(StringIds.passwordEmpty);
            return;
        }

        repository.register(phone, code, password)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<ApiStatusResult>((view)) {
                    @Override
                    public void accept(ApiStatusResult result) throws Exception {
                        super.accept(result);
                        // Status 1 finishes the activity with the password; for any status, the
                        // server message is then shown as a toast.
                        if (result.getStatus() == 1) {
                            RegisterPresenterImpl.this.view.finishWithPassword(password);
                        }
                        RegisterPresenterImpl.this.view.showToast(result.getMessage());
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void requestCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToastById(StringIds.phoneEmpty);
            return;
        }

        // The button is disabled before the request so it cannot be pressed again while the
        // request is pending. Any value sendCode emits then starts a one-second interval, with the
        // result's status not inspected, and take(60) ends the interval after tick 59.
        view.disableSendCode();
        // one tick per second for 60 seconds after the code was requested
        repository.sendCode(phone)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> Observable.interval(1L, TimeUnit.SECONDS))
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Long>(view) {
                    @Override
                    public void accept(Long time) throws Exception {
                        super.accept(time);
                        // Ticks run from 0 to 59. Tick 0 shows 59 and disables the button, and
                        // tick 59 shows 0 and re-enables it.
                        RegisterPresenterImpl.this.view.showCountdown((int) (59L - time));
                        if (time == 0L) {
                            RegisterPresenterImpl.this.view.disableSendCode();
                        } else if (time == 59L) {
                            RegisterPresenterImpl.this.view.enableSendCode();
                        }
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Re-enabling before delegating restores the button when sendCode or the
                        // timer fails, so the user can request a new code.
                        RegisterPresenterImpl.this.view.enableSendCode();
                        super.accept(throwable);
                    }
                });
    }
}
