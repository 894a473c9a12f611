package com.brinoza.business.city.view.brokeragedynamic;

import app.lorvilor.LorviLorFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class BrokerageDynamicActivity extends BaseFragmentActivity {
    
    
    @Override
    public void onBusinessCreate() {
        // No extras are read, so every launch builds the same fragment.
        mFragment = LorviLorFragment.newInstance();
    }
}
