package com.brinoza.business.city.view.brokerranking;

import app.web.ranking.WebRankingFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class BrokerRankingActivity extends BaseFragmentActivity {

    @Override
    public void onBusinessCreate() {
        // Built with its constructor rather than a factory, and given no arguments.
        mFragment = new WebRankingFragment();
    }

}
