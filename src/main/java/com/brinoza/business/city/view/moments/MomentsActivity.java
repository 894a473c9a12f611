/*
 * Hosts app.moments.tabs.MomentsFragment built from the isSingle flag and the type code, with
 * missing extras read as false and 0.
 */
package com.brinoza.business.city.view.moments;

import app.modules.common.base.activity.BaseActivity;
import app.moments.tabs.MomentsFragment;

public class MomentsActivity extends BaseActivity {


    @Override
    public void onBusinessCreate() {
        mFragment = MomentsFragment.newInstance(getIntent().getBooleanExtra("isSingle", false), getIntent().getIntExtra("type", 0));
    }
}
