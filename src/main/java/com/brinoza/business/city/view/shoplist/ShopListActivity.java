/*
 * Hosts a project list fragment created without arguments, and no intent extras are read.
 */
package com.brinoza.business.city.view.shoplist;

import app.project.v3.ProjectListFragment;
import app.modules.common.base.activity.BaseActivity;

public class ShopListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = ProjectListFragment.newInstance();
    }

}
