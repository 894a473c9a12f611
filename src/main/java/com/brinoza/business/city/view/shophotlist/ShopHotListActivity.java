/*
 * Hosts a project sort fragment created with no arguments and ignores any extras on the launching
 * intent.
 */
package com.brinoza.business.city.view.shophotlist;

import app.project.sort.ProjectSortFragment;
import app.modules.common.base.activity.BaseActivity;

public class ShopHotListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = ProjectSortFragment.newInstance();
    }

}
