/*
 * Hosts an order search fragment created without arguments, and none of the intent's extras are
 * read.
 */
package com.brinoza.business.city.view.shopaddlist;

import app.order.ui.OrderSearchFragment;
import app.modules.common.base.activity.BaseActivity;

public class ShopAddListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = OrderSearchFragment.newInstance();
    }

}
