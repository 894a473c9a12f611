/*
 * Callbacks the mine presenter uses to push a cache size and account details to the screen.
 */
package app.mine.ui;

import app.account.model.Account;
import app.mvp.BaseView;

public interface MineDataView extends BaseView {
    void showCacheSize(float cacheSize);

    void showUserInfo(Account account);
}
