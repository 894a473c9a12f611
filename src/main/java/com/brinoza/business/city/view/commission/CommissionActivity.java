package com.brinoza.business.city.view.commission;

import app.main.module.business.ui.record.RecordFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CommissionActivity extends BaseFragmentActivity {
    

    @Override
    public void onBusinessCreate() {
        // Only projectId is forwarded. If the caller omits it, the fragment receives null.
        mFragment = RecordFragment.newInstance(
                getIntent().getStringExtra("projectId"));
    }
}
