/*
 * Builds a RecordFragment for the project named by the projectId String extra, passing null when
 * the Intent lacks that key.
 */
package com.brinoza.business.city.view.commission;

import app.main.module.business.ui.record.RecordFragment;
import app.modules.common.base.activity.BaseActivity;

public class CommissionActivity extends BaseActivity {
    

    @Override
    public void onBusinessCreate() {
        mFragment = RecordFragment.newInstance(
                getIntent().getStringExtra("projectId"));
    }
}
