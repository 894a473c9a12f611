/*
 * Creates a CommissionFormFragment from the indentity, preparationId and agentId string extras,
 * each null when absent, and hosts it through mFragment.
 */
package com.brinoza.business.city.view.makeabargain;

import app.modules.common.base.activity.BaseActivity;
import app.commission.ui.CommissionFormFragment;

public class MakeABargainActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = CommissionFormFragment.newInstance(getIntent().getStringExtra("indentity"), getIntent().getStringExtra("preparationId"),
                getIntent().getStringExtra("agentId"));
    }

}
