/*
 * Builds an AreaListFragment from the list Parcelable ArrayList extra, which is null when the
 * launching Intent lacks it.
 */
package com.brinoza.business.city.view.guiderule;

import app.area.list.AreaListFragment;
import app.modules.common.base.activity.BaseActivity;

public class GuideRuleActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = AreaListFragment.newInstance(getIntent().getParcelableArrayListExtra("list"));
    }
}
