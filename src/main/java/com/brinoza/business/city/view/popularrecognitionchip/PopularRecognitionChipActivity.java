package com.brinoza.business.city.view.popularrecognitionchip;

import app.customer.form.CustomerFormFragment;
import app.modules.common.base.activity.BaseActivity;

public class PopularRecognitionChipActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // The customer, the project and the report the caller passes; any missing one arrives as null.
        mFragment = CustomerFormFragment.newInstance(
                getIntent().getStringExtra("customerId"),
                getIntent().getStringExtra("customerName"),
                getIntent().getStringExtra("customerPhone"),
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("projectName"),
                getIntent().getStringExtra("preparationId"));
    }
}
