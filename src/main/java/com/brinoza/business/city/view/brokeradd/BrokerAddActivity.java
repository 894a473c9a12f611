/*
 * Builds an EditCompanyFragment from three Intent extras read in onBusinessCreate.
 */
package com.brinoza.business.city.view.brokeradd;

import app.company.edit.EditCompanyFragment;
import app.modules.common.base.activity.BaseActivity;

public class BrokerAddActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // A missing nationalLogo extra defaults to true and isEdited to false, and a missing id
        // arrives as null.
        mFragment = EditCompanyFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", true),
                getIntent().getBooleanExtra("isEdited", false),
                getIntent().getStringExtra("id"));
    }
}
