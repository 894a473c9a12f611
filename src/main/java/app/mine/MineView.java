/*
 * Declares the callbacks that push user info, cache size and statistics to the screen.
 */
package app.mine;

import app.account.model.Account;
import app.data.model.AmountSummary;
import app.mvp.BaseView;

public interface MineView extends BaseView {

    void showUserInfo(Account info);

    void showCacheSize(float value);

    void showStatistics(AmountSummary statistics);

}
