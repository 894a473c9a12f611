package com.brinoza.business.city.view.brokeradd;

import app.company.edit.EditCompanyFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class BrokerAddActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // A missing nationalLogo defaults to true and a missing isEdited to false. A missing id is
        // passed on as null.
        mFragment = EditCompanyFragment.newInstance(
                getIntent().getBooleanExtra("nationalLogo", true),
                getIntent().getBooleanExtra("isEdited", false),
                getIntent().getStringExtra("id"));
    }
}
