/*
 * Sets a ResultListFragment from its parameterless factory into mFragment during onBusinessCreate,
 * and reads no extras.
 */
package com.brinoza.business.city.view.clockinlist;

import app.resultlist.ResultListFragment;
import app.modules.common.base.activity.BaseActivity;

public class ClockInListActivity extends BaseActivity {
    
    
    @Override
    public void onBusinessCreate() {
        mFragment = ResultListFragment.newInstance();
    }
}
