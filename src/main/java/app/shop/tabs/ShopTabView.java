/*
 * View contract for the shop tab screen; adds nothing to BaseView.
 */
package app.shop.tabs;

import app.mvp.BaseView;

public interface ShopTabView extends BaseView {
}
