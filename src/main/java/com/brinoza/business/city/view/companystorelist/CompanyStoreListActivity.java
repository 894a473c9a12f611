/*
 * Configures a ShopTabFragment from five Intent extras of mixed types.
 */
package com.brinoza.business.city.view.companystorelist;

import app.shop.tabs.ShopTabFragment;
import app.modules.common.base.activity.BaseActivity;

public class CompanyStoreListActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Argument order must match the factory: nationalLogo, index, selectType, companyId,
        // isShowTab. Missing flags default to false, missing ints to 0 and a missing companyId to
        // null.
        mFragment = ShopTabFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", false),
                getIntent().getIntExtra("index", 0),
                getIntent().getIntExtra("selectType", 0),
                getIntent().getStringExtra("companyId"),
                getIntent().getBooleanExtra("isShowTab", false)
        );
    }

}
