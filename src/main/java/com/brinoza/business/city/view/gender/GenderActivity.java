/*
 * Sets a GenderFragment from its parameterless factory into mFragment during onBusinessCreate, and
 * reads no extras.
 */
package com.brinoza.business.city.view.gender;

import app.gender.view.GenderFragment;
import app.modules.common.base.activity.BaseActivity;

public class GenderActivity extends BaseActivity {
    
    @Override
    public void onBusinessCreate() {
        mFragment = GenderFragment.newInstance();
    }
}
