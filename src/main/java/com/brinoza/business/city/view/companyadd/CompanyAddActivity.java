package com.brinoza.business.city.view.companyadd;

import app.company.apply.CompanyFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CompanyAddActivity extends BaseFragmentActivity {
    
    @Override
    public void onBusinessCreate() {
        // When companyId is absent, null is what reaches the fragment.
        mFragment = CompanyFragment.newInstance(getIntent().getStringExtra("companyId"));
    }
}
