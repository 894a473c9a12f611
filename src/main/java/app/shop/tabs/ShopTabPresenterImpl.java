/*
 * Shop tab presenter built on BasePresenter2; keeps no state and adds no behaviour of its own.
 */
package app.shop.tabs;

import app.shop.tabs.model.SearchFilterSource;
import app.mvp.BasePresenter2;

public class ShopTabPresenterImpl extends BasePresenter2
        implements ShopTabPresenter {


    public ShopTabPresenterImpl(ShopTabView view, SearchFilterSource filterSource) {
        super();
    }


}
