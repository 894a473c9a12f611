/*
 * Assigns a CompanyListFragment from its parameterless factory to mFragment in onBusinessCreate,
 * without reading any Intent extras.
 */
package com.brinoza.business.city.view.citycompanyselection;

import app.city.company.ui.CompanyListFragment;
import app.modules.common.base.activity.BaseActivity;

public class    CityCompanySelectionActivity extends BaseActivity {
 

    @Override
    public void onBusinessCreate() {
        mFragment = CompanyListFragment.newInstance();
    }
      
}
