/*
 * Presenter actions for the mine screen: clear the cache, and reload the account and the cache
 * size.
 */
package app.mine.ui;

import app.mvp.BasePresenter;

public interface MineView extends BasePresenter {
    void clearCache();

    void getUserInfo();
}
