package com.brinoza.business.city.view.redenvelopelist;

import feedback.redbag.RedbagFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeListActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        // Home opens this without extras; the fragment takes no arguments.
        mFragment = RedbagFragment.newInstance();
    }

}
