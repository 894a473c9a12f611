/*
 * Presenter for phone binding: it checks the number, asks the data source for a code, turns the
 * reply into a 60-step countdown on the view, and submits the bind request. On a successful bind
 * it records the new phone on the current account and closes the view. Both chains are tied to the
 * view cast to Fragment, so the view must be a Fragment.
 */
package g.i.a.b.q.bindphone;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.StringRes;
import app.data.model.BaseResponse;
import g.i.a.b.q.bindphone.model.PhoneDataSource;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PhonePresenterImpl extends BasePresenter2 implements PhonePresenter {

    public final PhoneView view;
    public final PhoneDataSource dataSource;

    public PhonePresenterImpl(PhoneView view, PhoneDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void sendCode(String phone) {
        // A null or empty number stops here with a toast, before the button is disabled.
        if (TextUtils.isEmpty(phone)) {
            view.showToastById(StringRes.phone_empty);
            return;
        }

        // The button is disabled before the request so repeated taps cannot start a second one;
        // the error path re-enables it.
        view.disableSendButton();
        // Once the code reply arrives, interval emits 0, 1, 2 and so on, once per second; take(60)
        // keeps 0 through 59, and observeOn moves each tick to the main thread for the view.
        dataSource.fetchCode(phone)
                .subscribeOn(Schedulers.io())
                .flatMap(ignored -> Observable.interval(1, TimeUnit.SECONDS))
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Long>(view) {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        super.accept(aLong);
                        // Remaining seconds are 59 minus the tick: tick 0 shows 59, and tick 59
                        // shows 0 and re-enables the button with its original label.
                        view.showCountdown((int) (59 - aLong));
                        if (aLong==0) view.disableSendButton();
                        else if (aLong==59) view.enableSendButton();
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.enableSendButton();
                        super.accept(throwable);
                    }
                });
    }

    @Override
    public void bindPhone(String phone, String code) {
        dataSource.bindPhone(phone, code)
                .compose(new LoadingTransformer<>(view, false))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        // A code of 1 means success, so the stored account phone is updated before
                        // closing; the server message is toasted in either case.
                        if (baseResponse.getCode() == 1) {
                            String accountId = AccountRouter.getService().getAccount().getAccountId();
                            AccountRouter.getService().updateAccountPhone(accountId, phone);
                            view.close();
                        }
                        view.showToast(baseResponse.getMessage());
                    }
                }, new ErrorConsumer(view));
    }
}
