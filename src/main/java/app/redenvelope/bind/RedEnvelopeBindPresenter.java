/*
 * Holds the state and request logic for the verification-code screen. The fragment supplies the
 * payload and flag through setBindInfo, and then onStart reads the account mobile and fills in the
 * title and tip. sendVerifyCode and submitBind both send that cached mobile, so they rely on
 * onStart having run first. The countdown ticks are delivered to the page view on the Android main
 * thread.
 */
package app.redenvelope.bind;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.BaseResponse;
import app.auth.code.CodeSource;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class RedEnvelopeBindPresenter extends BasePresenter2 implements RedEnvelopeBindView {
    public final RedEnvelopeBindPageView view;
    public final CodeSource model;
    public String bindData;
    public boolean isBind;
    public String mobile;

    public RedEnvelopeBindPresenter(RedEnvelopeBindPageView view, CodeSource model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void submitBind(String code) {
        // The third argument encodes the mode: "0" when isBind is true and "1" otherwise. bindData
        // is the payload stored by setBindInfo.
        model.verify(mobile, code, isBind ? "0" : "1", bindData)
                .compose(new LoadingTransformer<>(view, false))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        // On success the server message is shown as a toast, and then the screen
                        // closes with RESULT_OK.
                        RedEnvelopeBindPresenter.getView(RedEnvelopeBindPresenter.this).showToast(baseResponse.getMessage());
                        RedEnvelopeBindPresenter.getView(RedEnvelopeBindPresenter.this).close();
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setBindInfo(String bindData, boolean isBind) {
        this.bindData = bindData;
        this.isBind = isBind;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Caches the account mobile, which every later code request and verify call sends.
        mobile = AccountRouter.getService().getAccount().getMobile();

        view.setTitle(isBind ? StringRes.bind_title_bound : StringRes.bind_title_unbound);
        view.showTip(mobile);
    }

    @Override
    public void sendVerifyCode() {
        // The button is disabled before the request starts, so a second tap cannot fire another
        // request while this one is pending.
        view.disableSendButton();
        // after the code request, tick once per second for 60 seconds
        model.requestCode(mobile)
                .subscribeOn(Schedulers.io())
                .flatMap(aLong -> Observable.interval(1L, TimeUnit.SECONDS))
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Long>(view) {
                    @Override
                    public void accept(Long count) throws Exception {
                        super.accept(count);
                        // count runs from 0 to 59, so the label shows 59 on the first tick and 0
                        // on the last one; for example, count 10 shows 49.
                        RedEnvelopeBindPresenter.getView(RedEnvelopeBindPresenter.this).showCountdown((int) (59L - count));

                        // Tick 0 keeps the button disabled, and tick 59, the last one allowed by
                        // take(60), re-enables it and restores its label.
                        if (count == 0L) {
                            RedEnvelopeBindPresenter.getView(RedEnvelopeBindPresenter.this).disableSendButton();
                        } else if (count == 59L) {
                            RedEnvelopeBindPresenter.getView(RedEnvelopeBindPresenter.this).enableSendButton();
                        }
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed code request or timer error re-enables the button so the user
                        // can retry.
                        view.enableSendButton();
                        super.accept(throwable);
                    }
                });
    }

    /**
     * Static accessor that the anonymous consumers use to reach the page view.
     */
    public static RedEnvelopeBindPageView getView(RedEnvelopeBindPresenter presenter) {
        return presenter.view;
    }
}
