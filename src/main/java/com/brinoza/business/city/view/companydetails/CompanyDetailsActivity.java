/*
 * Builds a CompanyInfoFragment from the nationalLogo flag and the companyId String extra.
 */
package com.brinoza.business.city.view.companydetails;

import app.company.ui.CompanyInfoFragment;
import app.modules.common.base.activity.BaseActivity;

public class CompanyDetailsActivity extends BaseActivity {
    
    
    @Override
    public void onBusinessCreate() {
        // nationalLogo falls back to false and companyId to null when the caller leaves them out.
        mFragment = CompanyInfoFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", false),
                getIntent().getStringExtra("companyId"));
    }
}
