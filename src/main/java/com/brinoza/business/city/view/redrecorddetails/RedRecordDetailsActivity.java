/*
 * Opens a record detail screen by passing the intent's "id" string extra to
 * DetailFragment.newInstance and keeping the result in mFragment.
 */
package com.brinoza.business.city.view.redrecorddetails;

import app.ui.detail.DetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedRecordDetailsActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = DetailFragment.newInstance(getIntent().getStringExtra("id"));
    }

}
