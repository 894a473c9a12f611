package com.brinoza.business.city.view.customerprogress;

import app.loan.progress.ProgressDetailFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CustomerProgressActivity extends BaseFragmentActivity  {

    @Override
    public void onBusinessCreate() {
        // isShowButton defaults to true, so only an explicit false from the caller changes it.
        mFragment = ProgressDetailFragment.newInstance(getIntent().getStringExtra("progressId"),getIntent().getBooleanExtra("isShowButton",true));
    }
    
    
}
