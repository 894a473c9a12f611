/*
 * Hosts a company select fragment built from the "companyGroupList" parcelable array list extra,
 * which is null when the intent has none.
 */
package com.brinoza.business.city.view.whocansee;

import app.company.select.CompanySelectFragment;
import app.modules.common.base.activity.BaseActivity;

public class WhoCanSeeActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = CompanySelectFragment.newInstance(getIntent().getParcelableArrayListExtra("companyGroupList"));
    }

}
