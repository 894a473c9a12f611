/*
 * Hosts the red envelope detail fragment, passing the intent's "redEnvelopeId" string extra and
 * its "data" parcelable extra to the fragment's factory.
 */
package com.brinoza.business.city.view.redenvelopehistorydetails;

import app.redenvelope.detail2.RedEnvelopeDetailFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedEnvelopeHistoryDetailsActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = RedEnvelopeDetailFragment.newInstance(getIntent().getStringExtra("redEnvelopeId"),
                getIntent().getParcelableExtra("data"));
    }

}
