package app.shop.tabs;

import com.app.sdk.mvp.base.BasePresenter;

/**
 * Presenter contract for the shop tab screen; adds nothing to the base presenter.
 */
public interface ShopTabPresenter extends BasePresenter {
}
