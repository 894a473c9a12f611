/*
 * Hosts a project select fragment created with no arguments and ignores any extras on the
 * launching intent.
 */
package com.brinoza.business.city.view.shopselectlist;

import app.project.select.ProjectSelectFragment;
import app.modules.common.base.activity.BaseActivity;

public class ShopSelectListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = ProjectSelectFragment.newInstance();
    }

}
