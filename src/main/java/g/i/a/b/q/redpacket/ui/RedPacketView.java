/*
 * Callbacks the presenter uses to drive the red packet screen: show the list or empty state,
 * reload, re-enable taps, and open the packet or share dialog.
 */
package g.i.a.b.q.redpacket.ui;

import app.mvp.BaseView;
import app.data.model.WithdrawSummary;
import app.project.repository.CompanyInfoForm;

import java.util.List;

public interface RedPacketView extends BaseView {
    void showRedDialog(CompanyInfoForm form, String projectId);
    void showRedList(List<WithdrawSummary.RedbagItem> redList);
    void resetClickable();
    void showEmptyView();
    void showShareDialog(CompanyInfoForm redForm);
    void refreshList();
 }
