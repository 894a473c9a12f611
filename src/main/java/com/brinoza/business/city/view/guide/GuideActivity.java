package com.brinoza.business.city.view.guide;

import app.guide.GuideFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class GuideActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // The factory is called without arguments, and the Intent is not consulted.
        mFragment = GuideFragment.newInstance();
    }
}
