/*
 * View calls for the withdraw screen: open the history and show the balance.
 */
package app.withdraw;

import app.data.model.RedbagSummary;
import app.mvp.BaseView;

public interface WithdrawView extends BaseView {

    void openWithdrawHistory();

    void showBalance(RedbagSummary.ReceiveStats listData);
}
