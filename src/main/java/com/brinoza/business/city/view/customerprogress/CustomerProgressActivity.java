/*
 * Builds a ProgressDetailFragment from the progressId String extra and the isShowButton flag,
 * which defaults to true, unlike most flags in these activities.
 */
package com.brinoza.business.city.view.customerprogress;

import app.loan.progress.ProgressDetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerProgressActivity extends BaseActivity  {

    @Override
    public void onBusinessCreate() {
        mFragment = ProgressDetailFragment.newInstance(getIntent().getStringExtra("progressId"),getIntent().getBooleanExtra("isShowButton",true));
    }
    
    
}
