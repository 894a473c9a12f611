/*
 * Holds the red envelope creation state and drives the payment flow. start loads the service fee
 * rate and limit text, and onAmountChanged turns amount and count into a fee-inclusive total.
 * submit validates the input, runs a server check, then creates an order and hands a WeChat PayReq
 * to FileStorage.pay. The result comes back through queryPayStatus or onPayFailed, which show the
 * pay result, and onConfirm either opens sharing or pays the stored order again. The mode flag,
 * project, payOrder, totalAmount and paid fields carry state between these calls, so their order
 * matters.
 */
package app.redenvelope.create;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelpay.PayReq;

import app.StringRes;
import app.account.api.AccountRouter;
import app.data.model.MessageResult;
import app.data.model.RedbagResult;
import app.data.model.ResultMessage;
import app.data.model.ServiceFeeInfo;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.feedback.remote.RemoteSource;
import app.lib.feature.wechat.FileStorage;

import g.t.a.g_2;

import io.reactivex.Observable;

import java.text.DecimalFormat;

public class RedEnvelopeCreatePresenterImpl extends BasePresenter2 implements RedEnvelopeCreatePresenter {

    public final RedEnvelopeCreateView view;
    public final RemoteSource repository;

    /**
     * True for the normal form and false for project mode; it starts true and flips only in
     * toggleMode.
     */
    public boolean normalMode;
    public String projectId;
    public String projectName;
    /**
     * Service fee fraction from the home response; it stays 0 until that loads, so totals shown
     * earlier carry no fee.
     */
    public float feeRate;

    /**
     * Set true only when the status query reports success; it decides what onConfirm does.
     */
    public boolean paid;
    /**
     * The last formatted total from onAmountChanged; it is not reset when the inputs become empty,
     * so the result dialog shows the last valid total.
     */
    public String totalAmount;
    /**
     * The order returned by the last successful order request; queryPayStatus and onConfirm both
     * need it set.
     */
    public RedbagResult payOrder;
    public String redEnvelopeId;

    public RedEnvelopeCreatePresenterImpl(RedEnvelopeCreateView view, RemoteSource repository) {
        this.view = view;
        this.repository = repository;
        this.normalMode = true;
    }


    @Override
    public void start() {
        super.start();
        Observable<ServiceFeeInfo> home = repository.fetchHome();
        // The cast requires the view to be a Fragment.
        home.compose(new LoadingTransformer<>(view, false)).as(g_2.a((Fragment) this.view))
                .b(new ResponseConsumer<ServiceFeeInfo>(view) {
                    @Override
                    public void accept(ServiceFeeInfo serviceFeeInfo) throws Exception {
                        super.accept(serviceFeeInfo);
                        RedEnvelopeCreatePresenterImpl.this.feeRate = serviceFeeInfo.getServiceFee();
                        RedEnvelopeCreatePresenterImpl.this.view.showLimit(serviceFeeInfo.getContent());
                    }
                }, new ErrorConsumer(view));
        // The total shows 0 right away, before the fee request completes.
        view.showTotal("0");
    }

    @Override
    public void submit(String amount, String count, String code) {
        Observable<RedbagResult> order;
        Observable<ResultMessage> check;
        // Normal mode validates every field here; project mode only checks that a project was
        // chosen.
        if (this.normalMode) {
            if (TextUtils.isEmpty(amount)) {
                this.view.showToastById(StringRes.toast_amount_empty);
                return;
            }
            if (TextUtils.isEmpty(count)) {
                this.view.showToastById(StringRes.toast_count_empty);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                this.view.showToastById(StringRes.toast_note_empty);
                return;
            }
            // A lone point or any zero value, such as 0.00, is rejected before the minimum check;
            // 0.5 passes here but fails the next check.
            if (".".equals(amount) || Float.parseFloat(amount) == 0) {
                this.view.showToastById(StringRes.toast_amount_zero);
                return;
            }
            if (Float.parseFloat(amount) < 1) {
                this.view.showToastById(StringRes.toast_amount_below_min);
                return;
            }
            if (Integer.parseInt(count) == 0) {
                this.view.showToastById(StringRes.toast_count_zero);
                return;
            }
            // The note text must parse as an integer from 2 to 5 inclusive.
            if (Integer.parseInt(code) < 2 || Integer.parseInt(code) > 5) {
                this.view.showToastById(StringRes.toast_note_out_of_range);
                return;
            }
            order = repository.fetchOrders(amount, count, code);
            // The check takes an empty project id with the account id in normal mode, and the
            // project id with an empty account id in project mode.
            check = repository.fetchCheck("", AccountRouter.getService().getAccount().getId());
        } else {
            // An empty string and a null project id both give the same toast.
            if ("".equals(this.projectId)) {
                this.view.showToastById(StringRes.toast_project_empty);
                return;
            }
            if (this.projectId == null) {
                this.view.showToastById(StringRes.toast_project_empty);
                return;
            }
            check = repository.fetchCheck(this.projectId, "");
            order = repository.fetchOrdersByType(this.projectId, amount, count, code);
        }
        // The order request is subscribed only inside the check callback, so no order is created
        // when the check answers with code 1.
        check.compose(new LoadingTransformer<>(this.view, false)).as(g_2.a((Fragment) this.view))
                .b(new ResponseConsumer<ResultMessage>(view) {
                    @Override
                    public void accept(ResultMessage resultMessage) throws Exception {
                        super.accept(resultMessage);
                        // With code 1 the server's message is shown and submission stops; every
                        // other code proceeds to the order.
                        if ("1".equals(resultMessage.getMessageCode())) {
                            RedEnvelopeCreatePresenterImpl.this.view.showToast(resultMessage.getMessage());
                        } else {
                            order.compose(new LoadingTransformer<>(RedEnvelopeCreatePresenterImpl.this.view, false)).as(g_2.a((Fragment) RedEnvelopeCreatePresenterImpl.this.view))
                                    .b(new ResponseConsumer<RedbagResult>(RedEnvelopeCreatePresenterImpl.this.view) {
                                        @Override
                                        public void accept(RedbagResult redbagResult) throws Exception {
                                            super.accept(redbagResult);
                                            // paid is cleared and the order stored before paying,
                                            // so a later status query or retry uses this order.
                                            paid = false;
                                            payOrder = redbagResult;
                                            FileStorage.pay(toPayReq(redbagResult));
                                        }
                                    }, new ErrorConsumer(RedEnvelopeCreatePresenterImpl.this.view));
                        }
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setProject(String id, String name) {
        this.projectId = id;
        this.projectName = name;
    }

    @Override
    public void toggleMode() {
        this.normalMode = !this.normalMode;
        // Normal mode hides the project row and project mode shows it, each with its matching
        // title and hint texts.
        if (this.normalMode) {
            this.view.setTitle(StringRes.title_normal);
            this.view.setHints(StringRes.hint_normal, StringRes.sub_hint_normal);
            this.view.setInputVisible(false);
        } else {
            this.view.setTitle(StringRes.title_project);
            this.view.setHints(StringRes.hint_project, StringRes.sub_hint_project);
            this.view.setInputVisible(true);
        }
    }

    @Override
    public void onAmountChanged(String amount, String count) {
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(count)) {
            view.showTotal("0");
        } else {
            float amountValue;
            int countValue;
            try {
                amountValue = Float.parseFloat(amount);
                countValue = Integer.parseInt(count);
            } catch (NumberFormatException e) {
                view.showTotal("0");
                return;
            }
            // Formats to exactly two decimals, so 10.1 becomes 10.10.
            DecimalFormat df = new DecimalFormat("0.00");
            // Example: amount 2.50, count 4 and feeRate 0.01 give a total of 10.0 and a fee of
            // 0.1, shown as 10.10.
            float total = amountValue * countValue;
            float fee = total * this.feeRate;
            this.totalAmount = df.format(total + fee);
            this.view.showTotal(totalAmount);
        }
    }

    /**
     * Copies the order's payment fields one to one into a WeChat PayReq; nothing is computed
     * locally.
     */
    public final PayReq toPayReq(RedbagResult result) {
        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getMchId();
        request.prepayId = result.getPrepayId();
        request.nonceStr = result.getNonceStr();
        request.timeStamp = result.getTimestamp();
        request.packageValue = result.getPackageName();
        request.sign = result.getSign();
        return request;
    }

    @Override
    public void queryPayStatus() {
        // Needs payOrder from an earlier submit; the status is looked up by its red envelope
        // order.
        Observable<MessageResult> detail = repository.fetchDetail(this.payOrder.getRedbagOrder());
        detail.compose(new LoadingTransformer<>(view, false)).as(g_2.a((Fragment) this.view))
                .b(new ResponseConsumer<MessageResult>(this.view) {
                    @Override
                    public void accept(MessageResult messageResult) throws Exception {
                        super.accept(messageResult);
                        // Message code 1 records the red envelope id and marks the order paid; any
                        // other code shows the failure result with the same total.
                        if (messageResult.getMessageCode() == 1) {
                            RedEnvelopeCreatePresenterImpl.this.redEnvelopeId = messageResult.getRedbagId();
                            RedEnvelopeCreatePresenterImpl.this.paid = true;
                            RedEnvelopeCreatePresenterImpl.this.view.showPayResult(true, RedEnvelopeCreatePresenterImpl.this.totalAmount);
                        } else {
                            RedEnvelopeCreatePresenterImpl.this.paid = false;
                            RedEnvelopeCreatePresenterImpl.this.view.showPayResult(false, RedEnvelopeCreatePresenterImpl.this.totalAmount);
                        }
                    }
                }, new ErrorConsumer(RedEnvelopeCreatePresenterImpl.this.view));

    }

    // Opens sharing once paid, otherwise sends the pending payment again
    @Override
    public void onConfirm() {
        if (this.paid) {
            // The project id and name go out empty in normal mode, even if a project was picked
            // earlier.
            this.view.openShare(this.redEnvelopeId, this.normalMode ? "" : this.projectId, this.normalMode ? "" : this.projectName);
        } else {
            FileStorage.pay(toPayReq(this.payOrder));
        }
    }

    @Override
    public void onPayFailed() {
        // Reached from a non-zero pay event code; it shows the failure result without asking the
        // server.
        this.paid = false;
        this.view.showPayResult(this.paid, this.totalAmount);
    }
}
