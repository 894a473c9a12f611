package com.brinoza.business.city.view.momentshelper;

import com.app.common.ui.base.BaseActivity;
import app.tabs.TabsFragment;

public class MomentsHelperActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        // Hosts TabsFragment and reads no intent extras.
        mFragment = TabsFragment.newInstance();
    }
}
