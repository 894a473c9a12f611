/*
 * Sets the inherited mFragment to a new OriginateFragment in onBusinessCreate; no intent extras
 * are read.
 */
package com.brinoza.business.city.view.ioriginate;

import app.modules.common.base.activity.BaseActivity;
import app.originate.ui.OriginateFragment;

public class IOriginateActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = OriginateFragment.newInstance();
    }

}
