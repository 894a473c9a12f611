package com.brinoza.business.city.view.companydetails;

import app.company.ui.CompanyInfoFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CompanyDetailsActivity extends BaseFragmentActivity {
    
    
    @Override
    public void onBusinessCreate() {
        // If the caller leaves them out, nationalLogo becomes false and companyId becomes null.
        mFragment = CompanyInfoFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", false),
                getIntent().getStringExtra("companyId"));
    }
}
