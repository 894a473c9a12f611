/*
 * Shows a DetailFragment built with no arguments, so nothing is read from the intent that started
 * it.
 */
package com.brinoza.business.city.view.relevancecompany;

import app.detail.ui2.DetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class RelevanceCompanyActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = DetailFragment.newInstance();
    }

}
