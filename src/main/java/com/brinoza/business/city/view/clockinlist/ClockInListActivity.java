package com.brinoza.business.city.view.clockinlist;

import app.resultlist.ResultListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class ClockInListActivity extends BaseFragmentActivity {
    
    
    @Override
    public void onBusinessCreate() {
        // Takes no arguments, so extras on the launching Intent are ignored.
        mFragment = ResultListFragment.newInstance();
    }
}
