/*
 * Puts a GuideFragment from its parameterless factory into mFragment in onBusinessCreate, with no
 * Intent extras.
 */
package com.brinoza.business.city.view.guide;

import app.guide.GuideFragment;
import app.modules.common.base.activity.BaseActivity;

public class GuideActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = GuideFragment.newInstance();
    }
}
