/*
 * Sets the inherited mFragment to a TabsFragment created without arguments; no intent extras are
 * read.
 */
package com.brinoza.business.city.view.momentshelper;

import app.modules.common.base.activity.BaseActivity;
import app.tabs.TabsFragment;

public class MomentsHelperActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = TabsFragment.newInstance();
    }
}
