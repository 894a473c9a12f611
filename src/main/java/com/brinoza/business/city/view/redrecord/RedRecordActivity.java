/*
 * Shows a tabs fragment whose two int arguments come from the "position" and "index" extras, each
 * 0 when the intent lacks it.
 */
package com.brinoza.business.city.view.redrecord;

import app.tabs.ui.TabsFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedRecordActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = TabsFragment.newInstance(getIntent().getIntExtra("position", 0),
                getIntent().getIntExtra("index", 0));
    }

}
