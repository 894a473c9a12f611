/*
 * Hosts the apply fragment for a refusal, forwarding the "indentity", "preparationId" and "status"
 * string extras in that order, so callers must put them under exactly these keys.
 */
package com.brinoza.business.city.view.refuse;

import app.reason.apply.ApplyFragment;
import app.modules.common.base.activity.BaseActivity;

public class RefuseActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = ApplyFragment.newInstance(getIntent().getStringExtra("indentity"),
                getIntent().getStringExtra("preparationId"), getIntent().getStringExtra("status"));
    }

}
