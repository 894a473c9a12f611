/*
 * Loads one order's progress detail and turns it into DetailView updates and follow-up requests.
 * setCode must run before start, which fetches by that code, keeps the reply in detail and pushes
 * the info block and five lists to the view. Most other methods read detail without a null check,
 * so they need that reply first; showTags and handleFirstAction check for null themselves. Menu
 * keys reach handleAction, which opens a dialog filled from the info block or, for key "5", sends
 * a request whose reply becomes a verification message.
 */
package app.loan.progress;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.mvp.BasePresenter2;
import app.mvp.BaseView;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.FlagMessage;
import app.data.model.OrderDetail;
import app.data.model.OrderDetail.MenuItem;
import app.data.model.ResultMessage2;
import app.loan.progress.data.ProgressDataSource;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class ProgressPresenter extends BasePresenter2 implements ProgressView {
    /**
     * Set only by setCode; used as the fetch id in start and as progressId for the key "20" code
     * dialog.
     */
    public String code;
    public final ProgressDataSource dataSource;
    /**
     * Null until start's reply arrives.
     */
    public OrderDetail detail;
    public final DetailView view;

    /**
     * Does only the base ResponseConsumer handling; no view update follows the toggle request.
     */
    class ToggleConsumer extends ResponseConsumer<String> {
        ToggleConsumer(BaseView baseView) {
            super(baseView);
        }

        @Override
        public void accept(String t) throws Exception {
            super.accept(t);
        }
    }

    /**
     * LoadDetailConsumer likewise only does the base handling.
     */
    class LoadDetailConsumer extends ResponseConsumer<String> {
        LoadDetailConsumer(BaseView baseView) {
            super(baseView);
        }

        @Override
        public void accept(String t) throws Exception {
            super.accept(t);
        }
    }

    class ReloadConsumer extends ResponseConsumer<FlagMessage> {
        ReloadConsumer(BaseView baseView) {
            super(baseView);
        }

        @Override
        public void accept(FlagMessage t) throws Exception {
            super.accept(t);
            ProgressPresenter.this.view.refreshPage();
        }
    }

    /**
     * Passes the reply's message to showVerifyCode.
     */
    class VerifyCodeConsumer extends ResponseConsumer<ResultMessage2> {
        VerifyCodeConsumer(BaseView baseView) {
            super(baseView);
        }

        @Override
        public void accept(ResultMessage2 t) throws Exception {
            super.accept(t);
            ProgressPresenter.this.view.showVerifyCode(t.getMessage());
        }
    }

    public ProgressPresenter(DetailView view, ProgressDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Integer.parseInt throws NumberFormatException when the account role is not a base-10
        // integer, which makes construction fail.
        Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
    }

    @Override
    public void refreshDetail() {
        this.view.showDetail(this.detail.getInfoData().getCustomerId(), this.detail.getInfoData().getCustomerName());
    }

    @Override
    public void toggleProgress() {
        // Only the switch to checked sends the record: false to true shows the phone and sends,
        // the next call hides it and sends nothing.
        this.detail.setChecked(!this.detail.isChecked());
        this.view.setDetailVisible(this.detail.isChecked(), this.detail.getInfoData().getCustomerPhone());
        if (this.detail.isChecked()) {
            // The fixed Chinese first argument is sent as viewLocation.
            this.dataSource.submitRequest("业务进度详情", this.detail.getInfoData().getCustomerId(), this.detail.getInfoData().getCustomerName(), this.detail.getInfoData().getCustomerPhone()).compose(new LoadingTransformer<>(this.view)).as(g_2.a((Fragment) this.view)).b(new ToggleConsumer(this.view), new ErrorConsumer(this.view));
        }
    }

    @Override
    public void loadProgressDetail(boolean expanded, String infoCode, String order) {
        // Nothing is sent when expanded is false; otherwise customerId goes empty, order fills the
        // customerName slot and infoCode the phone slot.
        if (expanded) {
            this.dataSource.submitRequest("业务进度详情", "", order, infoCode).compose(new LoadingTransformer<>(this.view)).as(g_2.a((Fragment) this.view)).b(new LoadDetailConsumer(this.view), new ErrorConsumer(this.view));
        }
    }

    @Override
    public void handleAction(String flag) {
        // Keys are matched as strings and unknown keys are ignored. "6", "501" and "602" share the
        // operate dialog: "6" passes the order status with "reject", the others an empty status
        // with "backToRaise" or "chargeback".
        switch (flag) {
            case "0":
                this.view.showCancelDialog();
                break;
            case "5":
                // The dialog text arrives later through VerifyCodeConsumer.
                loadVerifyCode();
                break;
            case "6":
                this.view.showOperateDialog(this.detail.getInfoData().getPreparationId(), this.detail.getInfoData().getStatus(), "reject");
                break;
            case "10":
                this.view.showOfferDialog(this.detail.getInfoData().getCustomerName(), this.detail.getInfoData().getCustomerPhone(), this.detail.getInfoData().getProjectId(), this.detail.getInfoData().getProjectName(), this.detail.getInfoData().getGuideRuleId());
                break;
            case "20":
                this.view.showCodeDialog(this.code, this.detail.getInfoData().getCustomerName(), this.detail.getInfoData().getProjectName());
                break;
            case "50":
                this.view.showTransferDialog(this.detail.getInfoData().getCustomerName(), this.detail.getInfoData().getCustomerPhone(), this.detail.getInfoData().getProjectName(), this.detail.getInfoData().getProjectId(), this.detail.getInfoData().getPreparationId(), this.detail.getInfoData().getCustomerId());
                break;
            case "60":
                this.view.showActionDialog(this.detail.getInfoData().getPreparationId(), "makeABargain", this.detail.getInfoData().getAgentId());
                break;
            case "501":
                this.view.showOperateDialog(this.detail.getInfoData().getPreparationId(), "", "backToRaise");
                break;
            case "601":
                this.view.showActionDialog(this.detail.getInfoData().getPreparationId(), "dallot", this.detail.getInfoData().getAgentId());
                break;
            case "602":
                this.view.showOperateDialog(this.detail.getInfoData().getPreparationId(), "", "chargeback");
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadInfo() {
        // ReloadConsumer refreshes the page once this request emits.
        this.dataSource.fetchPayInfo(this.detail.getInfoData().getPreparationId()).compose(new LoadingTransformer<>(this.view)).as(g_2.a((Fragment) this.view)).b(new ReloadConsumer(this.view), new ErrorConsumer(this.view));
    }

    @Override
    public void start() {
        super.start();
        // A null code is passed to fetchProgressInfo unchanged.
        this.dataSource.fetchProgressInfo(this.code).compose(new LoadingTransformer<>(this.view)).as(g_2.a((Fragment) this.view)).b(new ResponseConsumer<OrderDetail>(this.view) {
            @Override
            public void accept(OrderDetail t) throws Exception {
                super.accept(t);
                // Stored before any view call so later actions read this reply.
                ProgressPresenter.this.detail = t;
                ProgressPresenter.this.view.showProgressInfo(t);
                // Section headers appear only for non-empty lists (report, visit, trade); the five
                // fill calls below run regardless of size, each pairing a list with its status
                // string, e.g. trade with the trade status for the flow list.
                if (t.getReport().size() > 0) {
                    ProgressPresenter.this.view.showItemList();
                }
                if (t.getVisit().size() > 0) {
                    ProgressPresenter.this.view.showHistoryList();
                }
                if (t.getTrade().size() > 0) {
                    ProgressPresenter.this.view.showNoticeList();
                }
                ProgressPresenter.this.view.showFlowList(t.getTrade(), t.getInfoData().getTradeStatusStr());
                ProgressPresenter.this.view.showCheckList(t.getEarnest(), t.getInfoData().getEarnestStatusStr());
                ProgressPresenter.this.view.showRepayList(t.getVisit(), t.getInfoData().getVisitStatusStr());
                ProgressPresenter.this.view.showFeeList(t.getReport(), t.getInfoData().getAuditStatusStr());
                ProgressPresenter.this.view.showRecordList(t.getMenuData(), t.getInfoData().getStatus());
            }
        }, new ErrorConsumer(this.view));
    }

    @Override
    public void copyTransactionId() {
        // Copies the info block's user phone.
        this.view.copyText(this.detail.getInfoData().getUserPhone());
    }

    @Override
    public void copyOrderId() {
        this.view.copyOrderNo(this.detail.getInfoData().getProjectId());
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sends the preparation id with the current status as maxStatus.
     */
    public final void loadVerifyCode() {
        this.dataSource.fetchRecords(this.detail.getInfoData().getPreparationId(), this.detail.getInfoData().getStatus()).compose(new LoadingTransformer<>(this.view)).as(g_2.a((Fragment) this.view)).b(new VerifyCodeConsumer(this.view), new ErrorConsumer(this.view));
    }

    @Override
    public void showTags() {
        // With a null detail or a null or empty attachment list, showTags is not called and the
        // view keeps its tags.
        if (this.detail != null && this.detail.getAttacheList() != null && this.detail.getAttacheList().size() > 0) {
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < this.detail.getAttacheList().size(); i++) {
                // TextUtils.isEmpty is true for null and "", so names ["A", "", null] yield ["A"];
                // the tag list can end up empty.
                if (!TextUtils.isEmpty(this.detail.getAttacheList().get(i).getName())) {
                    codes.add(this.detail.getAttacheList().get(i).getName());
                }
            }
            this.view.showTags(codes);
        }
    }

    @Override
    public void copyItemAt(int position) {
        // position indexes getAttacheList() itself, not the filtered tag list, and must be below
        // its size.
        this.view.copyText(this.detail.getAttacheList().get(position).getPhone());
    }

    @Override
    public void switchTab(int tabIndex) {
        // Tabs 1 to 3 scroll to the same-numbered section only when report, visit or trade
        // respectively is non-empty; tab 2 with no visits does nothing, and other indexes are
        // ignored.
        switch (tabIndex) {
            case 1:
                if (this.detail.getReport().size() > 0) {
                    this.view.scrollToSection(1);
                    return;
                }
                return;
            case 2:
                if (this.detail.getVisit().size() > 0) {
                    this.view.scrollToSection(2);
                    return;
                }
                return;
            case 3:
                if (this.detail.getTrade().size() > 0) {
                    this.view.scrollToSection(3);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void copyContractNo() {
        this.view.copyText(this.detail.getInfoData().getCustomerPhone());
    }

    @Override
    public void handleFirstAction() {
        // A null detail, null or empty menu, null first entry or empty key ends the call with no
        // action.
        if (this.detail != null && this.detail.getMenuData() != null && this.detail.getMenuData().size() > 0) {
            MenuItem menuItem = this.detail.getMenuData().get(0);
            if (menuItem != null && !TextUtils.isEmpty(menuItem.getMenuKey())) {
                handleAction(menuItem.getMenuKey());
            }
        }
    }
}
