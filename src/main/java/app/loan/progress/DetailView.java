package app.loan.progress;

import app.mvp.BaseView;
import app.data.model.OrderDetail;
import app.data.model.OrderDetail.Contact;
import app.data.model.OrderDetail.MenuItem;

import java.util.List;

/**
 * Screen operations the presenter drives. List methods take the entries plus a note or status
 * string shown with them.
 */
public interface DetailView extends BaseView {
    void copyOrderNo(String str);

    void copyText(String str);

    void refreshPage();

    void scrollToSection(int i);

    void setDetailVisible(boolean z, String str);

    void showActionDialog(String str, String str2, String str3);

    void showCancelDialog();

    void showCheckList(List<OrderDetail.InfoItem> list, String str);

    void showCodeDialog(String str, String str2, String str3);

    void showDetail(String str, String str2);

    void showFeeList(List<OrderDetail.InfoItem> list, String str);

    void showFlowList(List<OrderDetail.InfoItem> list, String str);

    void showHistoryList();

    void showItemList();

    void showNoticeList();

    /**
     * The five strings arrive in the order serial number, amount, order number, term, remark.
     */
    void showOfferDialog(String str, String str2, String str3, String str4, String str5);

    void showOperateDialog(String str, String str2, String str3);

    void showProgressInfo(OrderDetail orderDetail);

    void showRecordList(List<MenuItem> list, String str);

    void showRepayList(List<OrderDetail.InfoItem> list, String str);

    void showTags(List<String> list);

    void showTransferDialog(String str, String str2, String str3, String str4, String str5, String str6);

    void showVerifyCode(String str);
}
