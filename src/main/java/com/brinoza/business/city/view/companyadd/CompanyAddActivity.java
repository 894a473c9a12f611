/*
 * Builds a CompanyFragment keyed by the companyId String extra, which is null when the launching
 * Intent does not carry it.
 */
package com.brinoza.business.city.view.companyadd;

import app.company.apply.CompanyFragment;
import app.modules.common.base.activity.BaseActivity;

public class CompanyAddActivity extends BaseActivity {
    
    @Override
    public void onBusinessCreate() {
        mFragment = CompanyFragment.newInstance(getIntent().getStringExtra("companyId"));
    }
}
