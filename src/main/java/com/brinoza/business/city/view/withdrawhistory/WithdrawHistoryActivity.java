/*
 * Hosts a DetailFragment created with no arguments, and none of the launching intent's extras are
 * read.
 */
package com.brinoza.business.city.view.withdrawhistory;

import app.detail.ui.DetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class WithdrawHistoryActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = DetailFragment.newInstance();
    }

}
