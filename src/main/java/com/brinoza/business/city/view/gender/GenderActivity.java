package com.brinoza.business.city.view.gender;

import app.gender.view.GenderFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class GenderActivity extends BaseFragmentActivity {
    
    @Override
    public void onBusinessCreate() {
        // No extras are read, and each launch gets a fresh, argument-free fragment.
        mFragment = GenderFragment.newInstance();
    }
}
