package com.brinoza.business.city.view.guiderule;

import app.area.list.AreaListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class GuideRuleActivity extends BaseFragmentActivity {

    @Override
    public void onBusinessCreate() {
        // "list" must hold Parcelable items. If it is absent, null is passed to the fragment.
        mFragment = AreaListFragment.newInstance(getIntent().getParcelableArrayListExtra("list"));
    }
}
