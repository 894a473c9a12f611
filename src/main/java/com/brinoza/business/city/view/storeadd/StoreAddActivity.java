/*
 * Hosts a store edit fragment, passing it the intent's "id" string extra, which is null when the
 * intent has none.
 */
package com.brinoza.business.city.view.storeadd;

import g.i.a.b.q.z3.storeedit.StoreEditFragment;
import app.modules.common.base.activity.BaseActivity;

public class StoreAddActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = StoreEditFragment.newInstance(getIntent().getStringExtra("id"));
    }

}
