/*
 * Builds the red envelope share screen by handing four string extras from the intent to
 * RedEnvelopeFragment.newInstance in this order: "redEnvelopeId", "projectId", "webshopId" and
 * "projectName".
 */
package com.brinoza.business.city.view.redenvelopeshare;

import app.redenvelope2.RedEnvelopeFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeShareActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = RedEnvelopeFragment.newInstance(getIntent().getStringExtra("redEnvelopeId"),
                getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("webshopId"),
                getIntent().getStringExtra("projectName"));
    }

}
