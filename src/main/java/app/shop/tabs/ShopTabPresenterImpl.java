package app.shop.tabs;

import app.shop.tabs.model.SearchFilterSource;
import com.app.sdk.mvp.base.AbstractPresenter;

/**
 * Presenter for ShopTabFragment, created in onCreateView and unsubscribed in onDestroyView.
 */
public class ShopTabPresenterImpl extends AbstractPresenter
        implements ShopTabPresenter {


    public ShopTabPresenterImpl(ShopTabView view, SearchFilterSource filterSource) {
        super();
    }


}
