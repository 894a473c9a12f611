/*
 * Declares the screen operations ProgressPresenter drives: filling the order info and its lists,
 * opening dialogs for menu actions, copying text, scrolling and refreshing.
 */
package app.loan.progress;

import app.mvp.BaseView;
import app.data.model.OrderDetail;
import app.data.model.OrderDetail.Contact;
import app.data.model.OrderDetail.MenuItem;

import java.util.List;

public interface DetailView extends BaseView {
    void copyOrderNo(String projectId);

    void copyText(String text);

    void refreshPage();

    /**
     * ProgressPresenter calls this only with 1, 2 or 3, each time after finding the matching list
     * non-empty.
     */
    void scrollToSection(int index);

    /**
     * ProgressPresenter passes the toggled checked flag and the customer phone as content.
     */
    void setDetailVisible(boolean visible, String content);

    void showActionDialog(String preparationId, String identity, String agentId);

    void showCancelDialog();

    /**
     * status is the status string ProgressPresenter pairs with the list, here the earnest status.
     */
    void showCheckList(List<OrderDetail.InfoItem> list, String status);

    void showCodeDialog(String progressId, String customerName, String projectName);

    void showDetail(String customerId, String customerName);

    void showFeeList(List<OrderDetail.InfoItem> list, String status);

    void showFlowList(List<OrderDetail.InfoItem> list, String status);

    void showHistoryList();

    void showItemList();

    void showNoticeList();

    void showOfferDialog(String customerName, String customerPhone, String projectId, String projectName, String ruleId);

    void showOperateDialog(String preparationId, String status, String identity);

    void showProgressInfo(OrderDetail orderDetail);

    void showRecordList(List<MenuItem> list, String status);

    void showRepayList(List<OrderDetail.InfoItem> list, String status);

    void showTags(List<String> list);

    void showTransferDialog(String customerName, String customerPhone, String projectName, String projectId, String preparationId, String customerId);

    void showVerifyCode(String message);
}
