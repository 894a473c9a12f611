/*
 * Declares the Mine screen's presenter actions: clear cache, load user info, load statistics.
 */
package app.mine;

import app.mvp.BasePresenter;

public interface MinePresenter extends BasePresenter {

    void clearCache();

    void getUserInfo();

    void loadStatistics();

}
