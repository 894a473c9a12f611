/*
 * Puts an AboutFragment into the inherited mFragment field during onBusinessCreate, with no Intent
 * extras.
 */
package com.brinoza.business.city.view.about;

import app.about.ui.AboutFragment;
import app.modules.common.base.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = AboutFragment.newInstance();
    }
}
