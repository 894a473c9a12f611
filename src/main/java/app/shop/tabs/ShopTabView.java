package app.shop.tabs;

import com.app.sdk.mvp.base.BaseView;

/**
 * View contract for the shop tab screen; declares no methods of its own.
 */
public interface ShopTabView extends BaseView {
}
