package com.brinoza.business.city.view.buildingdynamic;

import app.card.share.CardListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class BuildingDynamicActivity extends BaseFragmentActivity {

    @Override
    public void onBusinessCreate() {
        // Nothing from the Intent is used, so the fragment is the same on every launch.
        mFragment = CardListFragment.newInstance();
    }

}
