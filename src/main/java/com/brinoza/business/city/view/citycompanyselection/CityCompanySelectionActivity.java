package com.brinoza.business.city.view.citycompanyselection;

import app.city.company.ui.CompanyListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class    CityCompanySelectionActivity extends BaseFragmentActivity {
 

    @Override
    public void onBusinessCreate() {
        // The factory takes no arguments, and any extras on the Intent go unread.
        mFragment = CompanyListFragment.newInstance();
    }
      
}
