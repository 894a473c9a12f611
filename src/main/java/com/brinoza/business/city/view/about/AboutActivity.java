package com.brinoza.business.city.view.about;

import app.about.ui.AboutFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class AboutActivity extends BaseFragmentActivity {
    @Override
    public void onBusinessCreate() {
        // AboutFragment takes no arguments, so nothing is read from the launching Intent.
        mFragment = AboutFragment.newInstance();
    }
}
