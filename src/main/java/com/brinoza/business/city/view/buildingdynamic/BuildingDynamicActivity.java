/*
 * Puts a CardListFragment from its parameterless factory into mFragment during onBusinessCreate,
 * without reading any Intent extras.
 */
package com.brinoza.business.city.view.buildingdynamic;

import app.card.share.CardListFragment;
import app.modules.common.base.activity.BaseActivity;

public class BuildingDynamicActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = CardListFragment.newInstance();
    }

}
