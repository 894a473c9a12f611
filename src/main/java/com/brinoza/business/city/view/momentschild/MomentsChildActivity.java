/*
 * Hosts app.moments.ui.MomentsFragment, passing type first and showTop second; missing extras
 * become 0 and false.
 */
package com.brinoza.business.city.view.momentschild;

import app.modules.common.base.activity.BaseActivity;
import app.moments.ui.MomentsFragment;

public class MomentsChildActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = MomentsFragment.newInstance(getIntent().getIntExtra("type", 0), getIntent().getBooleanExtra("showTop", false));
    }
}
