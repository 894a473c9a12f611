/*
 * Creates a WebRankingFragment with its no-argument constructor rather than a newInstance factory,
 * and reads no Intent extras.
 */
package com.brinoza.business.city.view.brokerranking;

import app.web.ranking.WebRankingFragment;
import app.modules.common.base.activity.BaseActivity;

public class BrokerRankingActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = new WebRankingFragment();
    }

}
