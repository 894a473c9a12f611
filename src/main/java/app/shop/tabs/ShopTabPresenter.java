/*
 * Presenter contract for the shop tab screen; adds nothing to BasePresenter.
 */
package app.shop.tabs;

import app.mvp.BasePresenter;

public interface ShopTabPresenter extends BasePresenter {
}
